/*
 * Gives the view's renderer a document bounding rectangle and its x and y offsets. The rect is
 * stored by reference, so any change the caller makes to it before the task runs is what the
 * renderer receives.
 */
package unnamed;

import android.graphics.RectF;

import com.gensee.view.GSDocViewEx;

public class DocBoundTask implements Runnable {
    final GSDocViewEx view;
    private final RectF rect;
    private final int offsetX;
    private final int offsetY;

    public DocBoundTask(GSDocViewEx view, RectF rect, int offsetX, int offsetY) {
        this.view = view;
        this.rect = rect;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        GSDocViewEx.getRenderer(view).onDocBound(rect, offsetX, offsetY);
        // The render is requested after the renderer is updated, so the next frame uses the new
        // bounds.
        view.requestRender();
    }
}
