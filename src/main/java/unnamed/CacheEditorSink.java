/*
 * Sink wrapper that, on close, marks an OkHttp cache entry under the cache lock, then closes the
 * wrapped sink and commits the disk editor.
 */
package unnamed;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.internal.DiskLruCache;

import java.io.IOException;

import okio.ForwardingSink;
import okio.Sink;

public class CacheEditorSink extends ForwardingSink
{
    final Cache.a entry;
    final Cache cache;
    final DiskLruCache.Editor editor;

    public CacheEditorSink(Cache.a entry, Sink sink, Cache cache, DiskLruCache.Editor editor)
    {
        super(sink);
        this.entry = entry;
        this.cache = cache;
        this.editor = editor;
    }

    @Override
    public void close() throws IOException
    {
        // If Cache.a.a(entry) reports true, close returns without closing the sink or committing.
        // Otherwise it calls Cache.a.a(entry, true) and Cache.c, both while holding the cache's
        // monitor.
        synchronized (this.cache)
        {
            if (Cache.a.a(entry))
            {
                return;
            }
            Cache.a.a(entry, true);
            Cache.c(this.cache);
        }
        // The wrapped sink is closed before the commit, and both happen outside the lock.
        super.close();
        this.editor.commit();
    }
}
