/*
 * Handles the reply to a VOD login. The callback parses it into a VodParam, which is completed
 * with settings, stored on the component and used to start offline-component initialization.
 */
package unnamed;

import com.gensee.common.ServiceType;
import com.gensee.entity.VodParam;
import com.gensee.net.IHttpHandler;
import com.gensee.offline.GSOLComp;

public class LoginVodResponse implements IHttpHandler.Response {
    private final String domain;

    public LoginVodResponse(GSOLComp comp, String domain) {
        offline = comp;
        this.domain = domain;
    }

    @Override
    public void onRes(String res) {
        // onLoginVod 登陆点播
        // callback 回调函数
        VodParam vodParam = (VodParam) GSOLComp.getCallback(offline).onLoginVod(res);
        // A null parse result ends handling here, with no callback at all.
        if (vodParam != null) {
            vodParam.setDomain(domain);
            // -1 means sc is unset; it becomes 0 for the WEBCAST service type and 1 for any other
            // type.
            if (-1 == vodParam.getSc()) {
                Boolean  sc;
                if (GSOLComp.getConfig(offline).getServiceType().getValue().equals(ServiceType.WEBCAST.getValue()))
                {
                    sc = false;
                }
                else {
                    sc = true;
                }
                vodParam.setSc(sc ? 1 : 0);
            }
            String number = GSOLComp.getConfig(offline).getNumber();
            // A null or empty configured number keeps the parsed number.
            if (null != number && !"".equals(number)) {
                vodParam.setNumber(number);
            }
            GSOLComp.setParam(offline, vodParam);
            GSOLComp.initOfflineComp(GSOLComp.getContext(offline), new InitTaskCallback(this, vodParam)
            );
        }

    }

    @Override
    public void onConnectError(int err, String errMsg) {
        // The received code and message are dropped; -102 is reported every time.
        GSOLComp.getCallback(offline).onConnectError(-102, "");
    }

    final GSOLComp offline;

}
