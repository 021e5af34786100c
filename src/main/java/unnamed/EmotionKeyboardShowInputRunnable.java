/*
 * Runnable that asks Util.INSTANCE to show the soft input for the edit text of the given
 * EmotionKeyboard whenever it runs.
 */
package unnamed;

import com.evsanix.viponetoone.util.EmotionKeyboard;
import com.evsanix.viponetoone.util.Util;

public class EmotionKeyboardShowInputRunnable implements Runnable
{
    final EmotionKeyboard keyboard;

    public EmotionKeyboardShowInputRunnable(EmotionKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }

    @Override
    public void run()
    {
        Util.INSTANCE.showSoftInput(EmotionKeyboard.getEditText(keyboard));
    }
}
