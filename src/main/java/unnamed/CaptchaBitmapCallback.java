/*
 * Bitmap-loader callback that passes each loaded bitmap straight to the captcha it was built for,
 * through setBitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import com.luozm.captcha.Captcha;

public class CaptchaBitmapCallback implements BitmapLoader.BitmapListener {

	final Captcha captcha;

	public CaptchaBitmapCallback(Captcha captcha) {
		this.captcha = captcha;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		this.captcha.setBitmap(bitmap);
	}
}
