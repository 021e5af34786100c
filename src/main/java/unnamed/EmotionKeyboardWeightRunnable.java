/*
 * Runnable that sets the layout weight of the EmotionKeyboard's content view to 1 when it runs.
 */
package unnamed;

import android.widget.LinearLayout;

import com.evsanix.viponetoone.util.EmotionKeyboard;

public class EmotionKeyboardWeightRunnable implements Runnable
{
    final EmotionKeyboard keyboard;

    public EmotionKeyboardWeightRunnable(EmotionKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }

    @Override
    public void run()
    {
        // The cast requires the content view's params to be LinearLayout params; any other type
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) EmotionKeyboard.getContentView(keyboard).getLayoutParams();
        params.weight = 1.0F;
    }
}
