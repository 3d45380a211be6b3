/*
 * Ties a delegate, passed to the superclass, to one disk cache entry so that closing it gives up
 * that entry's read lock count. The cache object is the monitor guarding the count, and an entry
 * marked zombie is removed once its last such source closes.
 */
package app.cache.disk;

import bb.o_2;
import bb.t_2;

import java.io.IOException;

import kotlin.Unit;

public final class CacheEntrySource extends o_2 {
    public boolean closed;
    public final DiskCache.Entry entry;
    public final DiskCache diskCache;

    public CacheEntrySource(t_2 delegate, DiskCache diskCache, DiskCache.Entry entry) {
        super(delegate);
        this.diskCache = diskCache;
        this.entry = entry;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        // super.close() runs on every call, but this guard lets the count drop only once, so
        // closing twice cannot push lockingSourceCount below the number of sources still open.
        if (closed) {
            return;
        }
        closed = true;
        DiskCache diskCache = this.diskCache;
        DiskCache.Entry entry = this.entry;
        synchronized (diskCache) {
            entry.lockingSourceCount--;
            if (entry.lockingSourceCount == 0 && entry.zombie) {
                diskCache.removeEntry(entry);
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
