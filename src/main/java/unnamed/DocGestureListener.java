/*
 * Routes single and double taps on a document view to the view's registered listener, and falls
 * back to default behaviour when no listener is set or the listener declines.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.gensee.pdu.GSDocView;

public class DocGestureListener extends GestureDetector.SimpleOnGestureListener {
    final GSDocView view;

    public DocGestureListener(GSDocView view) {
        this.view = view;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // With no listener set, the tap gets the base class's default result.
        if (GSDocView.getDocViewListener(view) != null) {
            return GSDocView.getDocViewListener(view).onSingleClicked(view);
        }

        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The null check comes first, so the listener's method runs only when a listener exists; a
        // false return counts as not consumed.
        boolean bConsumed = GSDocView.getDocViewListener(view) != null && GSDocView.getDocViewListener(view).onDoubleClicked(view);
        if (!bConsumed) {
            // not handled by the listener: apply the view's own double-tap behaviour
            GSDocView.onDefaultDoubleTap(view);
        }
        // Returns false whenever the default double-tap ran, even though the tap was acted on.
        return bConsumed;
    }

}
