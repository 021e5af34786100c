/*
 * Loads the list of video categories from the "slist" action of the video endpoint, filtered by
 * the cached agent's sex, and parses the reply with Gson into BaseEntity<List<VideoCategory>>.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.VideoCategory;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.VideoCategoryTypeToken;

public class VideoCategoryRequest extends BaseVipRequest<List<VideoCategory>> {

    public VideoCategoryRequest(BaseDataBack<List<VideoCategory>> baseCallBack, String cancelTag) {
        // The cache flag is fixed at true. Unlike VListByPlayOrTimeRequest, the action here is
        // fixed, so the whole URL is known at construction.
        super(baseCallBack, true, cancelTag);
        url = NetApi.VIDEO_URL + "action=slist&";
    }


    public BaseVipRequest<List<VideoCategory>> execute() {
        // sex is read from VipCache.getAgent(), so an agent must be cached before execute runs.
        // Appending "" sends its string form.
        addParam("attribute", VipCache.getAgent().sex + "");
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Override
    @Nullable
    public BaseEntity<List<VideoCategory>> jsonParser(String json) throws Exception {
        Type type = new VideoCategoryTypeToken(this).getType();
        return new Gson().fromJson(json, type);
    }
}
