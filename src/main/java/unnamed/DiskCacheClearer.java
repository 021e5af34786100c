/*
 * Runnable that clears Glide's disk cache for the SDK context; Glide rejects this call on the main
 * thread, so it must run on a background thread.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.viponetoone.managers.VipNetManager;

public class DiskCacheClearer implements Runnable {

    final VipNetManager vipNetManager;

    public DiskCacheClearer(VipNetManager vipNetManager) {
        this.vipNetManager = vipNetManager;
    }

    @Override
    public void run() {
        Glide.get(J_SDK.getContext()).clearDiskCache();
    }
}
