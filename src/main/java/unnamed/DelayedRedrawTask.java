/*
 * Redraws the document view once and then re-arms the handler's delayed message, so the redraw
 * always happens before the next message is queued.
 */
package unnamed;

import com.gensee.view.GSDocViewEx;

public class DelayedRedrawTask implements Runnable {
    final GSDocViewEx.DocHandler handler;
    private final GSDocViewEx view;

    public DelayedRedrawTask(GSDocViewEx.DocHandler handler, GSDocViewEx view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void run() {
        GSDocViewEx.redraw(view);
        // schedule message 143 again after 33 ms
        handler.sendEmptyMessageDelayed(143, 33);
    }
}
