/*
 * Moves the renderer to the current page's animation step, passing false as the second argument.
 */
package unnamed;

import com.gensee.view.GSDocViewEx;

public class StepAnimTask implements Runnable {
    final GSDocViewEx view;

    public StepAnimTask(GSDocViewEx view) {
        this.view = view;
    }

    @Override
    public void run() {
        GSDocViewEx.getRenderer(view).goToAnimation(GSDocViewEx.getDocPage(view).getAniStep(), false);
    }
}
