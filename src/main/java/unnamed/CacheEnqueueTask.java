/*
 * Runnable that puts a request into whatever CacheDispatcher.a returns for the given dispatcher.
 * If the thread is interrupted while waiting to put, the request is dropped without notice.
 */
package unnamed;

import com.android.volley.CacheDispatcher;
import com.android.volley.Request;

public class CacheEnqueueTask implements Runnable {
    final CacheDispatcher dispatcher;
    final Request request;

    public CacheEnqueueTask(CacheDispatcher dispatcher, Request request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            CacheDispatcher.a(dispatcher).put(request);
        } catch (InterruptedException e) {
            // interruption is ignored
        }
    }
}
