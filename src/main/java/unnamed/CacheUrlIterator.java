/*
 * Iterates the URLs stored in a disk cache by reading the first line of stream 0 of each snapshot.
 * hasNext reads one URL ahead into nextUrl, and next hands that URL out. remove deletes the entry
 * through the underlying snapshot iterator.
 */
package unnamed;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.internal.DiskLruCache;

import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import okio.BufferedSource;
import okio.Okio;

public class CacheUrlIterator implements Iterator<String>
{
    final Iterator<DiskLruCache.Snapshot> delegate;
    boolean canRemove;
    String nextUrl;
    final Cache cache;

    public CacheUrlIterator(Cache cache) throws IOException
    {
        this.cache = cache;
        this.delegate = Cache.b(this.cache).snapshots();
    }

    @Override
    public boolean hasNext()
    {
        if (nextUrl != null)
        {
            return true;
        }
        // After next, nextUrl is null, so any hasNext call clears canRemove. This makes remove
        // legal only directly after next.
        canRemove = false;

        while (delegate.hasNext())
        {
            DiskLruCache.Snapshot snapshot = delegate.next();
            // A snapshot whose first line cannot be read is skipped and the loop moves on. The
            // finally block closes the snapshot in every case, including after a successful read.
            try
            {
                BufferedSource metadata = Okio.buffer(snapshot.getSource(0));
                nextUrl = metadata.readUtf8LineStrict();

                return true;
            }
            catch (IOException ignored)
            {
                // unreadable entry: skip to the next snapshot
            }
            finally
            {
                snapshot.close();
            }
        }

        return false;
    }

    @Override
    public String next()
    {
        if (!hasNext())
        {
            throw new NoSuchElementException();
        }
        String result = nextUrl;
        nextUrl = null;
        canRemove = true;
        return result;
    }

    @Override
    public void remove()
    {
        if (!canRemove)
        {
            throw new IllegalStateException("remove() before next()");
        }
        delegate.remove();
    }
}
