/*
 * Picasso transformation that redraws each bitmap through RoundedDrawable, using the scale type,
 * the four values of the array from d as corner radii, and the border width, border color and oval
 * flag from the builder. It also supplies a cache key built from those settings.
 */
package unnamed;

import android.graphics.Bitmap;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Transformation;

import java.util.Arrays;

public class RoundedTransformation implements Transformation {

	final RoundedTransformationBuilder builder;

	public RoundedTransformation(RoundedTransformationBuilder builder) {
		this.builder = builder;
	}

	@Override
	public Bitmap transform(Bitmap bitmap) {
		Bitmap roundedBitmap = RoundedDrawable.fromBitmap(bitmap)
				.setScaleType(RoundedTransformationBuilder.e(this.builder))
				.setCornerRadius(
						RoundedTransformationBuilder.d(this.builder)[0],
						RoundedTransformationBuilder.d(this.builder)[1],
						RoundedTransformationBuilder.d(this.builder)[2],
						RoundedTransformationBuilder.d(this.builder)[3])
				.setBorderWidth(RoundedTransformationBuilder.c(this.builder))
				.setBorderColor(
						RoundedTransformationBuilder.b(this.builder))
				.setOval(RoundedTransformationBuilder.a(this.builder)).toBitmap();
		// Picasso expects a transformation that returns a new bitmap to recycle the source; when
		// toBitmap returns the same bitmap, it must stay alive.
		if (!bitmap.equals(roundedBitmap)) {
			bitmap.recycle();
		}
		return roundedBitmap;
	}

	@Override
	public String key() {
		// Picasso caches transformed images under this key, so different radii, border or oval
		// settings must produce different strings.
		return "r:" + Arrays.toString(RoundedTransformationBuilder.d(this.builder)) + "b:" + RoundedTransformationBuilder.c(this.builder)
				+ "c:" + RoundedTransformationBuilder.b(this.builder) + "o:" + RoundedTransformationBuilder.a(this.builder);
	}
}
