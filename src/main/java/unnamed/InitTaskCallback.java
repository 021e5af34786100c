/*
 * Receives the result of offline-component initialization, which is started after a VOD login. On
 * success it tells the online listener, if one is set, and initializes VOD unless the component is
 * a widget; on failure it sends error "14" through the component callback.
 */
package unnamed;

import com.gensee.entity.VodObject;
import com.gensee.entity.VodParam;
import com.gensee.offline.GSOLComp;
import com.gensee.taskret.OnTaskRet;

class InitTaskCallback implements OnTaskRet {

    InitTaskCallback(LoginVodResponse outer, VodParam vodParam) {

        this.outer = outer;
        this.param = vodParam;
    }

    @Override
    public void onTaskRet(boolean bSuccess, int ret, String desc) {
        if(bSuccess) {
            if (GSOLComp.getOnlineListener(this.outer.offline) != null) {
                GSOLComp.getOnlineListener(this.outer.offline).onVodInited((VodObject)this.param);

            }

            if (!GSOLComp.isWidget(this.outer.offline)) {
                GSOLComp.initVod(this.outer.offline, this.param);
            }
        } else {
            GSOLComp.getCallback(this.outer.offline).sendError("14");
        }

    }

    final LoginVodResponse outer;
    private final VodParam param;
}
