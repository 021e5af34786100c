package unnamed;

import com.evsanix.viponetoone.managers.glide.OkHttpProgressGlideModule;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Written for this build from its caller OkHttpProgressGlideModule.createInterceptor: wraps each
 * response body so that reading it reports progress to the listener.
 */
public class ProgressInterceptor implements Interceptor {
    final OkHttpProgressGlideModule.ProgressListener listener;

    public ProgressInterceptor(OkHttpProgressGlideModule.ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        return response.newBuilder()
                .body(new OkHttpProgressGlideModule.ProgressResponseBody(request.httpUrl(), response.body(), listener))
                .build();
    }
}
