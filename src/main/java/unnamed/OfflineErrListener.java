/*
 * Forwards error codes from the network handler to the component's online listener, and drops them
 * silently when no listener is set.
 */
package unnamed;

import com.gensee.net.AbsHandler;
import com.gensee.offline.GSOLComp;

public class OfflineErrListener implements AbsHandler.OnErrListener {

    public OfflineErrListener(GSOLComp comp) {
        offline = comp;
    }

    // onErr(错误代码)
    @Override
    public void onErr(int err) {
        if (GSOLComp.getOnlineListener(offline) != null) {
            GSOLComp.getOnlineListener(offline).onOlErr(err);
        }
    }

    final GSOLComp offline;
}
