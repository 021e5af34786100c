/*
 * Moves the renderer to the current page's animation step with false, the same call that
 * StepAnimTask makes.
 */
package unnamed;

import com.gensee.view.GSDocViewEx;

public class StepAnimResetTask implements Runnable {
    final GSDocViewEx view;

    public StepAnimResetTask(GSDocViewEx view) {
        this.view = view;
    }

    @Override
    public void run() {
        GSDocViewEx.getRenderer(view).goToAnimation(GSDocViewEx.getDocPage(view).getAniStep(), false);
    }
}
