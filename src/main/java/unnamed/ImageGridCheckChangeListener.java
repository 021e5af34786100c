/*
 * Check-change listener that forwards each new checked state, together with the stored activity,
 * to ImageGridActivity.setAllItemsChecked. It fires for setChecked calls as well as taps.
 */
package unnamed;

import android.widget.CompoundButton;

import com.evsanix.viponetoone.ui.activity.image.ImageGridActivity;

public class ImageGridCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ImageGridActivity activity;

    public ImageGridCheckChangeListener(ImageGridActivity activity){
        this.activity=activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ImageGridActivity.setAllItemsChecked(activity,isChecked);
    }
}
