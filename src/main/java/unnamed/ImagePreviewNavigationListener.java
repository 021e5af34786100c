/*
 * Navigation bar listener for the preview screen. It shows the bottom bar when the navigation bar
 * appears and hides the bottom bar when the navigation bar goes away.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.evsanix.viponetoone.ui.activity.image.ImagePreviewActivity;
import com.evsanix.viponetoone.util.NavigationBarChangeListener;
import com.evsanix.viponetoone.util.Util;

public class ImagePreviewNavigationListener implements NavigationBarChangeListener.OnSoftInputStateChangeListener {
    final ImagePreviewActivity activity;

    public ImagePreviewNavigationListener(ImagePreviewActivity activity){
        this.activity=activity;
    }

    @Override
    public void onNavigationBarShow(int orientation, int height) {
        ImagePreviewActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams= ImagePreviewActivity.getBottomBar(activity).getLayoutParams();
        // The height is set only while it is 0, so the navigation bar height is applied once and
        // later shows keep that value. requestLayout makes the new height take effect.
        if(layoutParams.height==0){
            layoutParams.height= Util.INSTANCE.getNavigationBarHeight(activity);
            ImagePreviewActivity.getBottomBar(activity).requestLayout();
        }
    }

    @Override
    public void onNavigationBarHide(int orientation) {
        ImagePreviewActivity.getBottomBar(activity).setVisibility(View.GONE);
    }
}
