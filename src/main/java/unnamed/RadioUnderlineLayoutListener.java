/*
 * After each layout, selects the container's first child when the check value is -1. It also moves
 * the indicator to the checked tab unless an animation is running, so layout passes don't override
 * the animation frames.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.evsanix.viponetoone.ui.view.RadioGroupUnderline;

public class RadioUnderlineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final RadioGroupUnderline underline;

    public RadioUnderlineLayoutListener(RadioGroupUnderline underline) {
        this.underline = underline;
    }

    @Override public void onGlobalLayout() {

        if (underline.getCheck() == -1 && underline.getContainer() != null) {
            underline.getContainer().getChildAt(0).setSelected(true);
        }
        // 重置指示器位置
        if (!underline.isAnimating()) {
            underline.updateLine(underline.getCheck());
        }
    }
}
