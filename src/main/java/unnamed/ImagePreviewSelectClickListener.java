/*
 * Click handler for the preview's select control. Using the check box's state at click time, it
 * rejects a check that would go past the picker's limit, or otherwise records the change for the
 * current item.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.image.ImageItem;
import com.evsanix.viponetoone.ui.activity.image.ImagePreviewActivity;

public class ImagePreviewSelectClickListener implements View.OnClickListener {
    final ImagePreviewActivity activity;

    public ImagePreviewSelectClickListener(ImagePreviewActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        ImageItem imageItem=activity.mImageItems.get(activity.mCurrentPosition);
        int selectLimit=activity.imagePicker.getSelectLimit();

        // With a limit of 3 and 3 images selected, a checked box gives 3 >= 3, so a toast is shown
        // and the box is unchecked.
        if(ImagePreviewActivity.getCheckBox(activity).isChecked()&&activity.selectedImages.size()>=selectLimit){
            Toast.makeText(activity,activity.getString(R.string.ip_select_limit,selectLimit),Toast.LENGTH_SHORT).show();
            ImagePreviewActivity.getCheckBox(activity).setChecked(false);
        }else{activity.imagePicker.addSelectedImageItem(activity.mCurrentPosition,imageItem,ImagePreviewActivity.getCheckBox(activity).isChecked());
        }

    }
}
