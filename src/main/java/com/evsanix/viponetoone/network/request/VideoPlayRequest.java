/*
 * Reports the play of one video, identified by vid, to the "onplay" action of the video endpoint.
 * It has no callback, its cache flag is false, and it never parses the reply body.
 */
package com.evsanix.viponetoone.network.request;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

public class VideoPlayRequest extends BaseVipRequest {

    public VideoPlayRequest(String cancelTag) {
        super(false, cancelTag);
        url = NetApi.VIDEO_URL + "action=onplay&";
    }

    public BaseVipRequest execute(String vid) {
        addParam("vid", vid);
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Override
    public BaseEntity jsonParser(String json) throws Exception {
        // Every call yields a new, empty BaseEntity.
        return new BaseEntity();
    }
}
