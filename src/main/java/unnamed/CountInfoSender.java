/*
 * Runnable that sends count information through CountUtil.sendCountInfo for the singleton from
 * AppController.getInstance(), on whatever thread runs it.
 */
package unnamed;

import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.util.statistics.CountUtil;

public class CountInfoSender implements Runnable {

    final AppController appController;

    public CountInfoSender(AppController appController) {
        this.appController = appController;
    }

    @Override
    public void run() {
        CountUtil.sendCountInfo(AppController.getInstance());
    }
}
