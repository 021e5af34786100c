/*
 * Camera permission result handler. When the permission is granted, it asks the adapter's image
 * picker to take a picture, using the adapter's activity and ImageGridActivity.REQUEST_CODE_TAKE
 * as the request code; otherwise it shows a long toast with a fixed message.
 */
package unnamed;

import com.evsanix.viponetoone.ui.activity.image.ImageGridActivity;
import com.evsanix.viponetoone.ui.adpater.ImageRecyclerAdapter;
import com.evsanix.viponetoone.util.PermissionUtil;
import com.evsanix.viponetoone.util.ToastUtil;

class CameraPermissionCallback implements PermissionUtil.PermissionCallBack {

    final CameraClickListener owner;

    CameraPermissionCallback(CameraClickListener owner){
        this.owner=owner;
    }

    @Override
    public void isGranted(boolean isGranted) {
        if (isGranted) {
            ImageRecyclerAdapter.getImagePicker(owner.holder.adapter).takePicture(ImageRecyclerAdapter.getActivity(owner.holder.adapter),
                    ImageGridActivity.REQUEST_CODE_TAKE);
        }else {
            ToastUtil.showLongToast("\u6ca1\u6709\u76f8\u673a\u6743\u9650\uff0c\u6253\u5f00\u76f8\u673a\u5931\u8d25\uff01");
        }
    }
}
