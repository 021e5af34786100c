/*
 * Makes Volley open its HTTP connections through OkHttp. HurlStack asks createConnection for each
 * request's HttpURLConnection, and this subclass returns one opened by an OkUrlFactory that wraps
 * the client given at construction.
 */
package com.evsanix.agent.j_libs.net;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Volley 的 HttpStack，连接交给 OkHttp（经 okhttp-urlconnection 的 OkUrlFactory）
 */
public class OkHttpStack extends HurlStack {

    private final OkUrlFactory okUrlFactory;

    public OkHttpStack(OkHttpClient client) {
        this.okUrlFactory = new OkUrlFactory(client);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return okUrlFactory.open(url);
    }
}
