/*
 * Re-lays out the view to a new width and height, keeping the left and top offsets as they are
 * when the task runs.
 */
package unnamed;

import com.gensee.view.GSAutoDecodeView;

public class RefreshLayoutTask implements Runnable {

    final GSAutoDecodeView view;
    private final int width;
    private final int height;

    public RefreshLayoutTask(GSAutoDecodeView view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        GSAutoDecodeView.relayout(view, GSAutoDecodeView.getOffsetLeft(view), GSAutoDecodeView.getOffsetTop(view), width, height);
    }
}
