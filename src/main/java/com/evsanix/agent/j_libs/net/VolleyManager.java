/*
 * Owns one OkHttp client and one Volley request queue built on it, and submits string requests to
 * that queue. init must run first: until it does, both fields are null and every other method
 * fails. Each request carries the configured timeout, retry count and a caller tag, which
 * cancelAllRequest later uses to drop the whole group.
 */
package com.evsanix.agent.j_libs.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evsanix.agent.j_libs.J_SDK;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * fn:向服务器请求具体信息， 简单固定的单条信息就交此处理
 *
 */

public class VolleyManager {

    private OkHttpClient okHttpClient;

    private RequestQueue requestQueue;

    public void init(Context context) {
        okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(J_SDK.getConfig().CONNECT_TIMEOUT_REQUEST, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(J_SDK.getConfig().READ_TIMEOUT_REQUEST, TimeUnit.MILLISECONDS);
        // setup volley
        requestQueue = Volley.newRequestQueue(context, new OkHttpStack(okHttpClient));
    }

    /**
     * 向固定接口发起网络请求
     *
     * @param tag           取消请求时使用
     * @param url           服务器任意地址
     * @param method        网络访问的方式
     * @param listener      成功返回后，对返回结果的处理
     * @param errorListener 错误后，对错误结果的处理
     */
    public void getString(Object tag, String url, int method, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        // Only this overload uses Volley's plain StringRequest, which sends no form parameters. On
        // each retry, DefaultRetryPolicy adds the current timeout times the multiplier, so 1.0f
        // doubles it: a 5000 ms timeout with 2 retries gives attempts of 5000, 10000 and 20000 ms.
        StringRequest strRequest = new StringRequest(method, url, listener, errorListener);
        // 设置错误重连次数
        strRequest.setRetryPolicy(new DefaultRetryPolicy(J_SDK.getConfig().TIMEOUT_HTTP_REQUEST, J_SDK.getConfig().RETRY_HTTP_TIMES
                , 1.0f));
        // Volley's cancelAll compares tags by identity, so cancelling needs the very same tag
        // object.
        strRequest.setTag(tag);
        // 添加请求到请求队列中
        this.requestQueue.add(strRequest);
    }

    public void getString(Object tag, String url, HashMap<String, String> params, int method,
                          Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        MyStringRequest strRequest = new MyStringRequest(method, url, params, listener, errorListener);
        // 设置错误重连次数
        strRequest.setRetryPolicy(new DefaultRetryPolicy(J_SDK.getConfig().TIMEOUT_HTTP_REQUEST, J_SDK.getConfig().RETRY_HTTP_TIMES
                , 1.0f));
        strRequest.setTag(tag);
        // 添加请求到请求队列中
        this.requestQueue.add(strRequest);
    }

    /**
     * 取消指定请求
     *
     * @param tag 请求的标记
     */
    public void cancelAllRequest(Object tag) {
        // Volley rejects a null tag here with IllegalArgumentException.
        requestQueue.cancelAll(tag);
    }

    /**
     * 获取okHttp请求
     */
    public OkHttpClient getOkHttpClient() {
        // Returns a shallow copy, so changing its settings leaves the client behind the request
        // queue unchanged.
        return okHttpClient.clone();
    }

}
