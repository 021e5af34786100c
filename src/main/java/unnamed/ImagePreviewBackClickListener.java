/*
 * Click handler that finishes the stored preview activity, whichever view was clicked, with no
 * other step.
 */
package unnamed;

import android.view.View;

import com.evsanix.viponetoone.ui.activity.image.ImagePreviewBaseActivity;

public class ImagePreviewBackClickListener implements View.OnClickListener {

    final ImagePreviewBaseActivity activity;

    public ImagePreviewBackClickListener(ImagePreviewBaseActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
                activity.finish();
        }
}
