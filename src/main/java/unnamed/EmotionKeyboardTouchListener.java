/*
 * Touch listener that notifies the optional scroll listener on every event. On finger release, it
 * either hides the emotion panel or shows the soft input.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsanix.viponetoone.util.EmotionKeyboard;

public class EmotionKeyboardTouchListener implements View.OnTouchListener
{
    final EmotionKeyboard keyboard;

    public EmotionKeyboardTouchListener(EmotionKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (EmotionKeyboard.getScrollListener(keyboard) != null)
        {
            EmotionKeyboard.getScrollListener(keyboard).scrollContentView();
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (EmotionKeyboard.getEmotionLayout(keyboard).isShown())
            {
                EmotionKeyboard.lockContentHeight(keyboard);
                EmotionKeyboard.hideEmotionLayout(keyboard, true);
                // The height stays locked until EmotionKeyboardPostRunnable unlocks it, 200 ms
                // later, from the edit text's message queue.
                EmotionKeyboard.getEditText(keyboard).postDelayed(new EmotionKeyboardPostRunnable(this), 200L);
            }
            else
            {
                EmotionKeyboard.showSoftInput(keyboard);
            }
        }
        // Returning true consumes every event, including down and move.
        return true;
    }
}
