/*
 * Sets the renderer's background colour; unlike some renderer tasks here, it does not request a
 * render afterwards.
 */
package unnamed;

import com.gensee.view.GSDocViewEx;

public class SetBackgroundTask implements Runnable {
    final GSDocViewEx view;
    private final int color;

    public SetBackgroundTask(GSDocViewEx view, int color) {
        this.view = view;
        this.color = color;
    }

    @Override
    public void run() {
        GSDocViewEx.getRenderer(view).setBackgroundColor(color);
    }
}
