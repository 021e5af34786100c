/*
 * Handles the picture view's two callbacks for a captcha: o(long) sets a status text, shows the
 * view from Captcha.c and hides the one from Captcha.d, while ek() disables a control, stores a
 * new value and swaps those two views back. Message text comes from the object returned by the
 * one-argument Captcha.a when it is non-null, with a formatted string resource as the fallback;
 * when that object is null, neither text view is changed.
 */
package unnamed;

import android.view.View;

import com.luozm.captcha.Captcha;
import com.luozm.captcha.PictureVertifyView;
import com.luozm.captcha.R;

public class CaptchaStateListener implements PictureVertifyView.a {

	final Captcha captcha;

	public CaptchaStateListener(Captcha captcha) {
		this.captcha = captcha;
	}

	@Override
	public void o(long access) {
		if (Captcha.a(this.captcha) != null) {
			String text = Captcha.a(this.captcha).onAccess(access);

			if (text != null)
				Captcha.b(this.captcha).setText(text);
			else {
				Captcha.b(this.captcha).setText(String.format(this.captcha.getResources().getString(R.string.vertify_access), access));
			}
		}
		Captcha.c(this.captcha).setVisibility(View.VISIBLE);
		Captcha.d(this.captcha).setVisibility(View.GONE);
	}

	@Override
	public void ek() {
		Captcha.e(this.captcha).setEnabled(false);
        Captcha.f(this.captcha).A(false);
        // Stores h when g exceeds h, otherwise g + 1; for example, g 1 and h 3 store 2.
        Captcha.a(this.captcha, (Captcha.g(this.captcha) > Captcha.h(this.captcha)) ? Captcha.h(this.captcha) : Captcha.g(this.captcha) + 1);
        Captcha.d(this.captcha).setVisibility(View.VISIBLE);
        Captcha.c(this.captcha).setVisibility(View.GONE);
        if (Captcha.a(this.captcha) != null) {
            // The branch compares g and h as read after that store, and either fallback message is
            // formatted with h minus g; for example, h 3 and g 2 give 1.
            if (Captcha.g(this.captcha) == Captcha.h(this.captcha)) {
                String text = Captcha.a(this.captcha).onMaxFailed();
                if (text != null)
                    Captcha.i(this.captcha).setText(text);
                else {
                    Captcha.i(this.captcha).setText(String.format(this.captcha.getResources().getString(R.string.vertify_failed), Captcha.h(this.captcha) - Captcha.g(this.captcha)));
                }
            } else {
                String text = Captcha.a(this.captcha).onFailed(Captcha.g(this.captcha));
                if (text != null)
                    Captcha.i(this.captcha).setText(text);
                else {
                    Captcha.i(this.captcha).setText(String.format(this.captcha.getResources().getString(R.string.vertify_failed), Captcha.h(this.captcha) - Captcha.g(this.captcha)));
                }
            }
        }	}
}
