/*
 * Implements ImageLoader with Glide, treating the url argument as a local file path. Each call
 * builds a file Uri, decodes it as a bitmap with disk cache strategy ALL, and hands it to a custom
 * target wrapping the ImageView. displayImage also shows the default_loading drawable as
 * placeholder and error image, while the preview call sets neither.
 */
package com.evsanix.viponetoone.managers.loader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evsanix.viponetoone.R;

import java.io.File;

import unnamed.ImageBitmapTarget;
import unnamed.ImageViewBitmapTarget2;

public class GlideImageLoader implements ImageLoader {
    @Override public void displayImage(Activity activity, String url, ImageView imageView, int width, int height) {
        File file = new File(url);
        Glide.with(activity).load(Uri.fromFile(file)).asBitmap()
			.error(R.drawable.default_loading)
			.placeholder(R.drawable.default_loading)
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.into(new ImageViewBitmapTarget2(this,imageView,imageView));
    }

    @Override public void displayImagePreview(Activity activity, String url, ImageView imageView, int width, int height) {
        File file = new File(url);
        Glide.with(activity).load(Uri.fromFile(file)).asBitmap()
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.into(new ImageBitmapTarget(this,imageView,imageView));
    }

    @Override public void clearMemoryCache() {

    }
}
