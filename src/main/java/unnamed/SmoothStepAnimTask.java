/*
 * Moves the renderer to the animation step of the view's current page, passing true as the second
 * argument.
 */
package unnamed;

import com.gensee.view.GSDocViewEx;

public class SmoothStepAnimTask implements Runnable {
    final GSDocViewEx view;

    public SmoothStepAnimTask(GSDocViewEx view) {
        this.view = view;
    }

    @Override
    public void run() {
        GSDocViewEx.getRenderer(view).goToAnimation(GSDocViewEx.getDocPage(view).getAniStep(), true);
    }
}
