/*
 * Logs a visited URL to NetApi.VISIT_LOG_URL. execute adds a fixed app type and the URL-encoded
 * path, sends the request and swallows any exception. jsonParser returns null because the reply is
 * not used.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.VersionEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.net.URLEncoder;

//网络访问统计
public class SendApiVisitRequest extends BaseVipRequest {
    public SendApiVisitRequest(BaseVipRequest.BaseDataBack<VersionEntity> dataBack , String requestTag) {
        super(dataBack, false,requestTag);
        url = NetApi.VISIT_LOG_URL;
    }

    public BaseVipRequest execute(String urlPath) {
        try {
            addParam("app_type", "2");
            // The path is encoded as UTF-8 form data, so "/a b?x=1" goes out as "%2Fa+b%3Fx%3D1".
            addParam("url", URLEncoder.encode(urlPath,"utf-8"));
            // If encoding or sending throws, the error is dropped and execute still returns this,
            // possibly with app_type already added.
            VipNetManager.getInstance().sendRequest(this);
        } catch (Exception ignored) {
        }
        return this;
    }

    /**
     * 若要发送统计记录，则无需处理jsonParser，令其返回null即可。
     * */
    @Nullable
    @Override
    public BaseEntity jsonParser(String responseJson) throws Exception {
        return null;
    }

}
