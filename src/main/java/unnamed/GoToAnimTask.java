/*
 * Moves the view's renderer to the animation step stored on a given page, passing true, rather
 * than using the view's current page.
 */
package unnamed;

import com.gensee.pdu.PduPage;
import com.gensee.view.GSDocViewEx;

public class GoToAnimTask implements Runnable {
    final GSDocViewEx view;
    private final PduPage page;

    public GoToAnimTask(GSDocViewEx view, PduPage page) {
        this.view = view;
        this.page = page;
    }

    @Override
    public void run() {
        GSDocViewEx.getRenderer(view).goToAnimation(page.getAniStep(), true);
    }
}
