/*
 * Fetches a page of videos from the video endpoint, with the action chosen on each call, and
 * parses the reply with Gson into BaseEntity<List<VideoItemBean>>. The URL is assembled in execute
 * rather than in the constructor, so url is only set once execute runs. The attribute parameter
 * comes from the cached agent's sex.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.VideoItemBean;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.VListByPlayOrTimeTypeToken;

public class VListByPlayOrTimeRequest extends BaseVipRequest<List<VideoItemBean>> {

    public VListByPlayOrTimeRequest(BaseDataBack<List<VideoItemBean>> baseCallBack, String cancelTag) {
        // The cache flag is fixed at true, so callers cannot choose it for this request.
        super(baseCallBack, true, cancelTag);
    }

    public BaseVipRequest<List<VideoItemBean>> execute(String action, int sort_id, int page, int pageSize) {
        // With action "top", url becomes NetApi.VIDEO_URL + "action=top&". The action text is
        // inserted without any encoding.
        url = NetApi.VIDEO_URL + "action=" + action + "&";
        addParam("sort_id", sort_id + "");
        addParam("page", page + "");
        addParam("pageSize", pageSize + "");
        addParam("attribute", VipCache.getAgent().sex + "");
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Override
    @Nullable
    public BaseEntity<List<VideoItemBean>> jsonParser(String json) throws Exception {
        Type type = new VListByPlayOrTimeTypeToken(this).getType();
        return new Gson().fromJson(json, type);
    }
}
