/*
 * Re-lays out the view at a new left and top, keeping its width and height as they are when the
 * task runs, not when it is created.
 */
package unnamed;

import com.gensee.view.GSAutoDecodeView;

public class LayoutTask implements Runnable {

    final GSAutoDecodeView view;
    private final int left;
    private final int top;

    public LayoutTask(GSAutoDecodeView view, int left, int top) {
        this.view = view;
        this.left = left;
        this.top = top;
    }

    @Override
    public void run() {
        GSAutoDecodeView.relayout(view, left, top, view.getWidth(), view.getHeight());
    }
}
