/*
 * Runnable that first calls b(cacheKey, timestamp) and then finish(toString()) on what Request.b
 * returns for the stored request.
 */
package unnamed;

import com.android.volley.Request;

public class RequestFinishRunnable implements Runnable {
    final Request request;
    final String cacheKey;
    final long timestamp;

    public RequestFinishRunnable(Request request,String cacheKey,long timestamp){
        this.request=request;
        this.cacheKey=cacheKey;
        this.timestamp=timestamp;
    }

    @Override
    public void run() {
        Request.b(request).b(cacheKey,timestamp);
        Request.b(request).finish(this.toString());
    }
}
