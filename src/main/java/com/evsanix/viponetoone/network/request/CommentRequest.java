/*
 * Posts a caller-built map of fields to NetApi.EDIT_COMMENT when isEdit is true, and to
 * NetApi.COMMENT otherwise. The reply is read as a plain BaseEntity via GsonUtil.baseJsonParse.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;

import java.util.HashMap;

public class CommentRequest extends BaseVipRequest {
    public CommentRequest(BaseDataBack dataBack, boolean loadDialog, String stopTag, boolean isEdit) {
        super(dataBack, loadDialog, stopTag);
        // The endpoint is fixed at construction, so one instance cannot switch between the two
        // URLs. Build a new request for the other case.
        if (isEdit) {
            url = NetApi.EDIT_COMMENT;
        } else {
            url = NetApi.COMMENT;
        }
        // POST
        requestMethod = METHOD_POST;
    }

    @Nullable
    @Override
    public BaseEntity jsonParser(String jsonData) throws Exception {
        return GsonUtil.baseJsonParse(jsonData, BaseEntity.class);
    }

    /**
     * The whole map is handed to addAllParam in one call before dispatch, so it must be complete
     * when execute runs.
     */
    public BaseVipRequest execute(HashMap<String, String> params) {
        this.addAllParam(params);
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }
}
