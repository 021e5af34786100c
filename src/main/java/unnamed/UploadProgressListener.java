/*
 * Upload progress listener that turns byte counts into a whole percent for the thread-result
 * listener; for example, 512 of 2048 bytes gives 100*512/2048 = 25.
 */
package unnamed;

import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.upload.FileProgressRequestBody;
import com.evsanix.viponetoone.network.upload.IOnThreadResultListener;

public class UploadProgressListener implements FileProgressRequestBody.ProgressListener {

    final VipNetManager vipNetManager;
    final IOnThreadResultListener listener;

    public UploadProgressListener(VipNetManager vipNetManager,
                                  IOnThreadResultListener listener) {
        this.vipNetManager = vipNetManager;
        this.listener = listener;
    }

    @Override
    public void onProgressChange(long currentBytes, long totalBytes, boolean done) {
        if (listener != null) {
            // totalBytes must be non-zero, since long division by zero throws ArithmeticException.
            listener.onProgressChange((int) (100 * currentBytes / totalBytes));
        }
    }
}
