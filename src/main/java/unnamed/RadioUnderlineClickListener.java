/*
 * Starts the underline move when a tab other than the checked one is clicked. It stores the line's
 * current edges as start points and the text-centred edges as targets, then restarts the animation
 * at frame 0.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evsanix.viponetoone.ui.view.RadioGroupUnderline;

public class RadioUnderlineClickListener implements View.OnClickListener {
    private final RadioGroupUnderline underline;

    public RadioUnderlineClickListener(RadioGroupUnderline underline) {
        this.underline = underline;
    }

    @Override public void onClick(View v) {
        // Clicking the already checked tab returns early and leaves any running animation as it
        // is.
        if (underline.getCheckedId() == v.getId()) {
            return;
        }
        underline.setCheckedId(v.getId());
        TextView tab = (TextView) v;
        int middle = (tab.getLeft() + tab.getRight()) / 2;
        // The estimated width is the character count times the text size. For example, 4
        // characters at 40px, centred at 200, give edges at 120 and 280.
        int width = (int) (tab.getText().toString().length() * tab.getTextSize());
        if (underline.getIndicatorLine() != null) {
            underline.setFromLeft(underline.getIndicatorLine().getLeft());
            underline.setToLeft(underline.getIndicatorLine().getRight());
        }
        underline.setFromWidth(middle - width / 2);
        underline.setToWidth(middle + width / 2);
        // 取消尚未执行的动画消息，从头开始动画
        for (int i = 0; i <= 500; i += 50) {
            underline.mHandler.removeMessages(i);
        }
        underline.mHandler.sendEmptyMessage(0);
    }
}
