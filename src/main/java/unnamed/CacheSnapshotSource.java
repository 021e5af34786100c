/*
 * Source wrapper that ties a disk cache snapshot to the source read from it, so the snapshot is
 * released when the source closes.
 */
package unnamed;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.internal.DiskLruCache;

import java.io.IOException;

import okio.ForwardingSource;
import okio.Source;

public class CacheSnapshotSource extends ForwardingSource
{
    final Cache.b entry;
    final DiskLruCache.Snapshot snapshot;

    public CacheSnapshotSource(Cache.b entry, Source source, DiskLruCache.Snapshot snapshot)
    {
        super(source);
        this.entry = entry;
        this.snapshot = snapshot;
    }

    @Override
    public void close() throws IOException
    {
        // The snapshot is closed first, then the forwarded source.
        this.snapshot.close();
        super.close();
    }
}
