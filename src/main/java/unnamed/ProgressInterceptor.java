/*
 * Sits in OkHttp's chain for OkHttpProgressGlideModule and swaps each response body for a
 * ProgressResponseBody that is given the request URL and the listener.
 */
package unnamed;

import com.evsanix.viponetoone.managers.glide.OkHttpProgressGlideModule;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * OkHttpProgressGlideModule 的 OkHttp 拦截器：包装每个响应体，把下载进度交给监听
 */
public class ProgressInterceptor implements Interceptor {

    final OkHttpProgressGlideModule.ProgressListener listener;

    public ProgressInterceptor(OkHttpProgressGlideModule.ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The wrapping happens after proceed returns, so only the reading of the body passes
        // through it, not the sending of the request.
        Response response = chain.proceed(request);
        // newBuilder keeps the status and headers; only the body changes.
        return response.newBuilder()
                .body(new OkHttpProgressGlideModule.ProgressResponseBody(request.httpUrl(), response.body(), listener))
                .build();
    }
}
