/*
 * Page listener for the preview pager. On each selected page, it stores the position in the
 * activity and sets the check box to whether the picker has that item selected.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.evsanix.viponetoone.bean.image.ImageItem;
import com.evsanix.viponetoone.ui.activity.image.ImagePreviewActivity;

public class ImagePreviewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        final ImagePreviewActivity activity;

    public ImagePreviewPageChangeListener(ImagePreviewActivity activity){
            this.activity=activity;
        }

        @Override
        public void onPageSelected(int position) {
                // The position is stored first because the item lookup below reads it back from
                // the activity.
                activity.mCurrentPosition=position;
                ImageItem item=activity.mImageItems.get(activity.mCurrentPosition);
                boolean isChecked=activity.imagePicker.isSelect(item);
                ImagePreviewActivity.getCheckBox(activity).setChecked(isChecked);
                }
        }
