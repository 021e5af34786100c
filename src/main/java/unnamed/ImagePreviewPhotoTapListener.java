/*
 * Photo tap listener that ignores the tapped view and coordinates and calls onImageSingleTap on
 * the stored preview activity for every tap.
 */
package unnamed;

import android.view.View;

import com.evsanix.viponetoone.ui.activity.image.ImagePreviewBaseActivity;
import com.evsanix.viponetoone.ui.adpater.ImagePageAdapter;

public class ImagePreviewPhotoTapListener implements ImagePageAdapter.PhotoViewClickListener {

    final ImagePreviewBaseActivity activity;

    public ImagePreviewPhotoTapListener(ImagePreviewBaseActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPhotoTapListener(View view, float x, float y) {
        activity.onImageSingleTap();
    }
}
