/*
 * Fetches a count entity from NetApi.RECOMMEND_COMMENT_COUNT. execute adds a fixed type parameter
 * and queues the request through VipNetManager. jsonParser parses the reply into
 * BaseEntity<CommentCountEntity> using a Gson type token.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.CommentCountEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;

import unnamed.RecommendCommentCountTypeToken;

//获取我推荐的列表的"未读/未查阅"的点评数量
public class RecommendCommentCountRequest extends BaseVipRequest<CommentCountEntity> {

    public RecommendCommentCountRequest(BaseVipRequest.BaseDataBack<CommentCountEntity> dataBack, boolean isShowLoad, String requestTag) {
        super(dataBack, isShowLoad, requestTag);
        url = NetApi.RECOMMEND_COMMENT_COUNT;
    }

    public BaseVipRequest<CommentCountEntity> execute() {
        // type is hard-wired, so every call asks for the same category and callers cannot choose
        // another.
        addParam("type", "5");
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<CommentCountEntity> jsonParser(String responseJson) throws Exception {
        // The token keeps CommentCountEntity as the data type; with an empty body Gson returns
        // null, which the @Nullable return allows.
        Type type = new RecommendCommentCountTypeToken(this).getType();
        return new Gson().fromJson(responseJson, type);
    }
}
