/*
 * Handles the reply to a VOD access request. The component's callback parses the raw text into an
 * AccVodResEntity, which is then handed back to the same component; connection errors pass through
 * unchanged.
 */
package unnamed;

import com.gensee.entity.AccVodResEntity;
import com.gensee.net.IHttpHandler;
import com.gensee.offline.GSOLComp;

public class AccessVodResponse implements IHttpHandler.Response {

    public AccessVodResponse(GSOLComp comp) {
        offline = comp;
    }

    @Override
    public void onRes(String res) {
        AccVodResEntity ret = (AccVodResEntity) GSOLComp.getCallback(offline).onAccessVod(res);
        offline.onAccessResult(ret);
    }

    @Override
    public void onConnectError(int err, String errMsg) {
        GSOLComp.getCallback(offline).onConnectError(err, errMsg);
    }

    final GSOLComp offline;
}
