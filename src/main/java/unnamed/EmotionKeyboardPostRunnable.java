/*
 * Delayed task that unlocks the content height of the keyboard held by its parent touch listener.
 */
package unnamed;

import com.evsanix.viponetoone.util.EmotionKeyboard;

class EmotionKeyboardPostRunnable implements Runnable
{
    final EmotionKeyboardTouchListener parent;

    EmotionKeyboardPostRunnable(EmotionKeyboardTouchListener listener)
    {
        parent = listener;
    }

    @Override
    public void run()
    {
        EmotionKeyboard.unlockContentHeight(parent.keyboard);
    }
}
