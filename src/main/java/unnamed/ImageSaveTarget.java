/*
 * Glide target that receives an image as raw bytes and writes them to filePath through
 * VipFileManager's file store. A toast reports whether the save worked.
 */
package unnamed;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evsanix.viponetoone.managers.VipFileManager;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.util.ToastUtil;

public class ImageSaveTarget extends SimpleTarget<byte[]> {
    final VipNetManager netManager;
    final String filePath;

    public ImageSaveTarget(VipNetManager netManager, String filePath) {
        super();
        this.netManager = netManager;
        this.filePath = filePath;
    }

    @Override
    public void onResourceReady(byte[] resource, GlideAnimation glideAnimation) {
        saveImage(resource, glideAnimation);
    }



    public void saveImage(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {

        try {
            // A false return from savaFileToSD and any exception both end in the same failure
            // toast; an exception is also printed.
            boolean isSuccess = VipFileManager.Companion.getInstance().getFileStore().savaFileToSD(filePath, resource);
            if (isSuccess) {
                ToastUtil.showToast("图片保存成功");
            } else {
                ToastUtil.showToast("图片保存失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("图片保存失败");
        }

    }
}
