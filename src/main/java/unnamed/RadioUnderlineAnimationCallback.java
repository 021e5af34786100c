/*
 * Steps the underline animation of a RadioGroupUnderline through its handler. Codes below 500 are
 * frames, and each frame queues the code plus 50. A code of 500 or more ends the animation and
 * re-applies the checked id.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evsanix.viponetoone.ui.view.RadioGroupUnderline;

public class RadioUnderlineAnimationCallback implements Handler.Callback{

    private final RadioGroupUnderline underline;

    public RadioUnderlineAnimationCallback(RadioGroupUnderline underline) {

        this.underline = underline;
    }

    @Override public boolean handleMessage(Message msg) {
        if (msg.what < 500) {
            underline.setAnimating(true);
            // Each edge moves in proportion to what/500. For example, with fromLeft 100, fromWidth
            // 300 and what 250, x is 200. The right edge w moves from toLeft to toWidth in the
            // same way.
            int x = (int) (underline.getFromLeft() + msg.what * 1f / 500 * (underline.getFromWidth() - underline.getFromLeft()));
            int w = (int) (underline.getToLeft() + msg.what * 1f / 500 * (underline.getToWidth() - underline.getToLeft()));
            if (underline.getIndicatorLine() != null) {
                underline.getIndicatorLine().layout(x, underline.getIndicatorLine().getTop(), w, underline.getIndicatorLine().getBottom());
            }
            // The next frame is queued with no delay, so its pace follows how fast the handler
            // works through its queue.
            underline.mHandler.sendEmptyMessage(msg.what + 50);
        } else {
            underline.setAnimating(false);
            if (underline.getIndicatorLine() != null) {
                underline.getIndicatorLine().clearAnimation();
            }
            underline.myCheck(underline.getCheckedId());
        }
        return true;
    }
}
