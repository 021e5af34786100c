/*
 * Relays a captcha slider's touch start, progress changes and release to static Captcha calls,
 * gating the progress handling on the results of Captcha.j and Captcha.k.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.luozm.captcha.Captcha;

public class CaptchaSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final Captcha captcha;

	public CaptchaSeekBarListener(Captcha captcha) {
		this.captcha = captcha;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (Captcha.j(this.captcha)) {
			Captcha.a(this.captcha, false);
			// Progress 10 is the split: 15 passes false to Captcha.b, while 8 passes true, hides
			// the view from Captcha.d and calls J(0).
			if (progress > 10)
				Captcha.b(this.captcha, false);
			else {
				Captcha.b(this.captcha, true);
				Captcha.d(this.captcha).setVisibility(View.GONE);
				Captcha.f(this.captcha).J(0);
			}
		}

		if (Captcha.k(this.captcha))
			Captcha.f(this.captcha).K(progress);
		else {
			// Android calls this listener again when setProgress changes the value, so this reset
			// re-enters with progress 0.
			seekBar.setProgress(0);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Captcha.a(this.captcha, true);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (Captcha.k(this.captcha))
			Captcha.f(this.captcha).el();
	}
}
