/*
 * Makes the view's renderer reopen its file, then requests a render so the reopened content is
 * drawn.
 */
package unnamed;

import com.gensee.view.GSDocViewEx;

public class ReopenFileTask implements Runnable {

    final GSDocViewEx view;

    public ReopenFileTask(GSDocViewEx view) {
        this.view = view;
    }

    @Override
    public void run() {
        GSDocViewEx.getRenderer(view).reOpenFile();
        view.requestRender();
    }
}
