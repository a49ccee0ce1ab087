/*
 * A named, timestamped value that CacheManager stores as a string and rebuilds through restore.
 */
package net.youmi.android.cache;

public interface CacheItem
{
    public String getName();

    public boolean restore(String buf);

    public String getValue();

    public long getTimestamp();

}
