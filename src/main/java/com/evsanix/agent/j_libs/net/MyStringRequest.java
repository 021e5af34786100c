/*
 * Volley request that decodes the response body as text and passes it to a listener, optionally
 * carrying form parameters. parseNetworkResponse runs on a Volley worker thread and
 * deliverResponse on the delivery thread. cancel clears the listener, so a delivery that arrives
 * late is skipped.
 */
package com.evsanix.agent.j_libs.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * 通过网络获取字符串
 */

public class MyStringRequest extends Request<String> {

    private Response.Listener<String> listener;

    /**
     * Stays null when the four-argument constructor is used, and Volley then sends no form body.
     */
    private HashMap<String, String> params;

    public MyStringRequest(int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public MyStringRequest(int method, String url, HashMap<String, String> params, Response.Listener<String> listener,
                    Response.ErrorListener errorListener) {
        this(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public HashMap<String, String> getParams() {
        return this.params;
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header, and Volley's parser falls back to
            // ISO-8859-1 when the header names none. An unsupported charset falls back to the
            // platform default instead. The same response's cache headers decide how long Volley
            // caches the result.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data, Charset.defaultCharset());
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void cancel() {
        super.cancel();
        // Drops the listener reference once the request is cancelled, so the cancelled request no
        // longer holds the caller's listener.
        listener = null;
    }
}
