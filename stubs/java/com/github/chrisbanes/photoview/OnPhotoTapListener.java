// Stand-in for PhotoView (com.github.chrisbanes.photoview.OnPhotoTapListener): holds only what the app calls.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
