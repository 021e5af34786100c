/*
 * Adapts an OkHttp Cache to the InternalCache interface by forwarding each call. get uses the
 * public Cache.get. Every other operation goes to a static Cache.a overload, chosen by Java
 * overload resolution from the argument types. For example, a Response selects the put form and a
 * Request selects the remove form.
 */
package unnamed;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.InternalCache;
import com.squareup.okhttp.internal.http.CacheRequest;
import com.squareup.okhttp.internal.http.CacheStrategy;

import java.io.IOException;

public class OkHttpCacheAdapter implements InternalCache
{
    final com.squareup.okhttp.Cache cache;

    public OkHttpCacheAdapter(com.squareup.okhttp.Cache cache)
    {
        this.cache = cache;
    }

    @Override
    public Response get(Request request) throws IOException
    {
        return this.cache.get(request);
    }

    @Override
    public CacheRequest put(Response response) throws IOException
    {
        return com.squareup.okhttp.Cache.a(cache, response);
    }

    @Override
    public void remove(Request request) throws IOException
    {
        com.squareup.okhttp.Cache.a(cache, request);
    }

    @Override
    public void update(Response cached, Response network) throws IOException
    {
        // The only two-response overload used here: the cached and network responses are passed in
        // that order.
        Cache.a(cache, cached, network);
    }

    @Override
    public void trackConditionalCacheHit()
    {
        com.squareup.okhttp.Cache.a(cache);
    }

    @Override
    public void trackResponse(CacheStrategy cacheStrategy)
    {
        // The CacheStrategy argument type selects yet another Cache.a overload.
        com.squareup.okhttp.Cache.a(cache, cacheStrategy);
    }
}
