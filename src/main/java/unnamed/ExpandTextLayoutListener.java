/*
 * After layout, checks whether the content text of a CustomizedExpandTextView was cut short by its
 * line limit. If it was, the show-more layout and the spread image become visible. The listener
 * detaches itself from the content text's observer on its first call, so the check covers a single
 * layout pass.
 */
package unnamed;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evsanix.viponetoone.ui.view.CustomizedExpandTextView;

public class ExpandTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final CustomizedExpandTextView view;

    public ExpandTextLayoutListener(CustomizedExpandTextView view) {
        this.view = view;
    }

    @Override public void onGlobalLayout() {

        Layout layout = null;
        if (view.mContentText != null) {
            // The listener is removed before the layout is read, so later layout passes don't
            // repeat the check.
            view.mContentText.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
            layout = view.mContentText.getLayout();
        }

        // If some text is hidden because of the TextView is limit,
        // show the mShowMoreLayout.
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                // Only the last line is checked. A non-zero ellipsis count there means the text
                // was truncated, while zero lines or no ellipsis leave both views unchanged.
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    if (view.getShowMoreLayout() != null) {
                        view.getShowMoreLayout().setVisibility(View.VISIBLE);
                    }
                    if (view.getSpreadImage() != null) {
                        view.getSpreadImage().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
