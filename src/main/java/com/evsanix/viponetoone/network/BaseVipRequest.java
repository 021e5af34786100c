/*
 * Base type for API requests. It holds the target url, the HTTP method (POST unless changed), an
 * optional callback, a wait-dialog flag, a tag and a string parameter map. Subclasses supply
 * jsonParser to turn the response text into a BaseEntity, or return null.
 */
package com.evsanix.viponetoone.network;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.BaseEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class BaseVipRequest<T> {

    // 请求方法
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    public String url = "";
    public int requestMethod = METHOD_POST;

    @Nullable public BaseDataBack<T> callback = null;
    private HashMap<String, String> params = new HashMap<>();
    public boolean showDialog;     //是不是显示等待对话框
    public String requestTag = "";   //请求标记

    /**
     * Leaves callback null. A null tag keeps the default empty string.
     */
    public BaseVipRequest(boolean showDialog, @Nullable String requestTag) {
        this(null, showDialog, requestTag);
    }
    public BaseVipRequest(@Nullable BaseDataBack<T> callback, boolean showDialog, @Nullable String requestTag) {
        this.callback = callback;
        this.showDialog = showDialog;
        if (requestTag!=null) {
            this.requestTag = requestTag;
        }
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller alter this request's
     * parameters.
     */
    public HashMap<String, String> getRequestParams() {
        return params;
    }

    public void addParam(String key, @Nullable String value) {
        // HashMap accepts a null value, and a repeated key replaces the earlier value.
        params.put(key, value);
    }

    /**
     * Copies entry by entry through addParam, so keys already present are overwritten. A null map
     * throws NullPointerException.
     */
    public void addAllParam(Map<String,String> param) {
        Set<Entry<String, String>> entrySet = param.entrySet();
        for (Entry<String, String> entry : entrySet) {
            addParam(entry.getKey(),entry.getValue());
        }
    }

    // 过滤需要更改的错误码,是否需要处理错误码
    public boolean disposeResponseCode() {
        // Defaults to false. Subclasses override it to ask for response-code handling.
        return false;
    }

    /**
     * 解析Json数据
     */
    @Nullable public abstract BaseEntity<T> jsonParser(String json) throws Exception;

    public static abstract class BaseDataBack<T> {

        /**
         * 接收数据
         */
        public abstract void onResponse(BaseEntity<T> response);

        /**
         * A no-op by default, so subclasses only override it when they handle errors.
         */
        public void onError(BaseEntity<T> response) {}
    }
}
