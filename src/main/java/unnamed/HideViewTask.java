/*
 * Hides the view's cover view by setting it to GONE, which also frees its layout space.
 */
package unnamed;

import com.gensee.view.GSAutoDecodeView;

public class HideViewTask implements Runnable {

    final GSAutoDecodeView view;

    public HideViewTask(GSAutoDecodeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        GSAutoDecodeView.getCoverView(view).setVisibility(GSAutoDecodeView.GONE);
    }
}
