/*
 * Click listener that forwards every click, with the clicked view, to the static Captcha.a call
 * for its captcha.
 */
package unnamed;

import android.view.View;

import com.luozm.captcha.Captcha;

public class CaptchaClickListener implements View.OnClickListener {

	final Captcha captcha;

	public CaptchaClickListener(Captcha captcha) {
		this.captcha = captcha;
	}

	@Override
	public void onClick(View view) {
		Captcha.a(this.captcha, view);
	}
}
