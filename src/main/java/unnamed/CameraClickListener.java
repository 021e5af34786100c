/*
 * Click handler on the camera cell of the image grid. It requests the camera permission through
 * the activity of the holder's adapter and passes the result to a CameraPermissionCallback bound
 * to this listener.
 */
package unnamed;

import android.Manifest;
import android.view.View;

import com.evsanix.viponetoone.ui.adpater.ImageRecyclerAdapter;
import com.evsanix.viponetoone.util.PermissionUtil;

public class CameraClickListener implements View.OnClickListener {

    final ImageRecyclerAdapter.CameraViewHolder holder;

    public CameraClickListener(ImageRecyclerAdapter.CameraViewHolder holder){
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        PermissionUtil.requestSinglePermission(ImageRecyclerAdapter.getActivity(holder.adapter),
                Manifest.permission.CAMERA,new CameraPermissionCallback(CameraClickListener.this));



    }
}
