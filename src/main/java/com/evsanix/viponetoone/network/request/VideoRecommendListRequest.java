/*
 * Fetches recommended videos from the "vreclist" action of the video endpoint for the cached
 * agent's sex and parses them with Gson into BaseEntity<List<VideoItemBean>>.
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

import unnamed.VideoRecommendListTypeToken;

public class VideoRecommendListRequest extends BaseVipRequest<List<VideoItemBean>> {

    public VideoRecommendListRequest(BaseDataBack<List<VideoItemBean>> baseCallBack, String cancelTag) {
        // The cache flag is fixed at false here, while VListByPlayOrTimeRequest and
        // VideoCategoryRequest pass true.
        super(baseCallBack, false, cancelTag);
        url = NetApi.VIDEO_URL + "action=vreclist&";
    }

    public BaseVipRequest<List<VideoItemBean>> execute() {
        addParam("attribute", VipCache.getAgent().sex + "");
        VipNetManager.getInstance().sendRequest(this);

        return this;
    }

    @Override
    @Nullable
    public BaseEntity<List<VideoItemBean>> jsonParser(String json) throws Exception {
        // The type from VideoRecommendListTypeToken keeps the List<VideoItemBean> argument that a
        // plain class literal would lose.
        Type type = new VideoRecommendListTypeToken(this).getType();
        return new Gson().fromJson(json, type);
    }
}
