/*
 * PhotoView tap listener that passes each tap's view and coordinates on to the adapter's listener,
 * if one is set. With no listener, the tap is dropped.
 */
package unnamed;

import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.evsanix.viponetoone.ui.adpater.ImagePageAdapter;

public class PhotoTapForwarder implements OnPhotoTapListener {
    final ImagePageAdapter adapter;

    public PhotoTapForwarder(ImagePageAdapter adapter){
        this.adapter=adapter;
    }

    public void onPhotoTap(ImageView view, float x, float y) {
        if (adapter.listener != null) {
            adapter.listener.onPhotoTapListener(view, x, y);
        }
    }
}
