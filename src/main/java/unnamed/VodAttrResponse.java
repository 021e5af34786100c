/*
 * Handles the stream reply to a VOD attribute request. The stream is parsed into the given
 * VodParam, and onVodInitEnd is then signalled for that param in every case: after parsing, on a
 * null stream, or on a connection failure.
 */
package unnamed;

import com.gensee.entity.VodParam;
import com.gensee.net.IHttpHandler;
import com.gensee.offline.GSOLComp;
import com.gensee.parse.VodAttrParse;

import java.io.InputStream;

public class VodAttrResponse implements IHttpHandler.StreamResponse {
    public VodAttrResponse(final GSOLComp comp, final VodParam vodParam) {
        offline = comp;
        param = vodParam;
    }

    @Override
    public void onRes(InputStream is) {
        if (is != null) {
            VodAttrParse attrParse = new VodAttrParse();
            attrParse.vodParse(is, param);
        }
        GSOLComp.getCallback(offline).onVodInitEnd(param);
    }

    @Override
    public void onConnectError(int ret, String msg) {
        GSOLComp.getCallback(offline).onVodInitEnd(param);
    }

    final GSOLComp offline;
    private final VodParam param;
}
