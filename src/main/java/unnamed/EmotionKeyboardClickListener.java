/*
 * Click handler that toggles the emotion panel of an EmotionKeyboard after notifying its optional
 * scroll listener. A shown panel is hidden. If the soft keyboard is open, the panel is shown in
 * its place. Otherwise the panel is simply shown.
 */
package unnamed;

import android.view.View;

import com.evsanix.viponetoone.util.EmotionKeyboard;

public class EmotionKeyboardClickListener implements View.OnClickListener
{
    final EmotionKeyboard keyboard;

    public EmotionKeyboardClickListener(EmotionKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v)
    {
        if (EmotionKeyboard.getScrollListener(keyboard) != null)
        {
            EmotionKeyboard.getScrollListener(keyboard).scrollContentView();
        }

        if (EmotionKeyboard.getEmotionLayout(keyboard).isShown())
        {
            // Both branches that swap what occupies the bottom area are wrapped in
            // lockContentHeight and unlockContentHeight; the plain show at the end is not.
            EmotionKeyboard.lockContentHeight(keyboard);
            EmotionKeyboard.hideEmotionLayout(keyboard, true);
            EmotionKeyboard.unlockContentHeight(keyboard);
        }
        else if (EmotionKeyboard.isSoftInputShown(keyboard))
        {
            EmotionKeyboard.lockContentHeight(keyboard);
            EmotionKeyboard.showEmotionLayout(keyboard);
            EmotionKeyboard.unlockContentHeight(keyboard);
        }
        else
        {
            EmotionKeyboard.showEmotionLayout(keyboard);
        }
    }
}
