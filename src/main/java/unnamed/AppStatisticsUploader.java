/*
 * Runnable that uploads statistics through Statistics.upload for the singleton from
 * AppController.getInstance(), on whatever thread or executor runs it.
 */
package unnamed;

import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.util.statistics.Statistics;

public class AppStatisticsUploader implements Runnable {

    final AppController appController;

    public AppStatisticsUploader(AppController appController) {
        this.appController = appController;
    }

    @Override
    public void run() {
        // 上传统计信息
        Statistics.upload(AppController.getInstance());
    }
}
