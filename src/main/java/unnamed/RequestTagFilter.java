/*
 * Request filter that matches a request only when its tag is the very same object as the stored
 * tag. The tags are compared by reference, not by equals.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class RequestTagFilter implements RequestQueue.RequestFilter {
    final RequestQueue queue;
    final Object tag;

    public RequestTagFilter(RequestQueue queue,Object tag){
        this.queue=queue;
        this.tag=tag;
    }

    @Override
    public boolean apply(Request<?> request) {
        return request.getTag()==tag;
    }
}
