/*
 * Stores CacheItem objects in a CacheStore as strings. writeItem saves getValue under getName
 * together with getTimestamp. readItem looks the name up and, on a hit, lets the item rebuild
 * itself through restore. A null item, a null name on write, a cache miss or any throwable yields
 * false rather than an exception.
 */
package net.youmi.android.cache;

import android.content.Context;

/**
 * 这个类包了一层CacheStore，以 CacheItem 为单位读写缓存
 */
public class CacheManager
{

    CacheStore cache;

    public CacheManager(Context context, String cacheId, DiskBackend store)
    {
        cache = new CacheStore(context, cacheId, store);
    }

    public CacheManager(Context context, String cacheId, DiskBackend store, int limit)
    {
        cache = new CacheStore(context, cacheId, store, limit);
    }

    public boolean writeItem(CacheItem item)
    {
        boolean res = false;
        if (item == null)
            return res;

        try
        {
            String key = item.getName();
            // An item without a name is refused before the store is touched.
            if (key == null)
                return res;
            String value = item.getValue();
            res = cache.put(key, value, item.getTimestamp());
        }
        catch (Throwable e)
        {
        }
        return res;
    }

    public int getSize()
    {
        return cache.size();
    }

    public boolean readItem(CacheItem item)
    {
        boolean res = false;
        if (item == null)
            return res;

        try
        {
            String key = item.getName();
            // The default null marks a miss, in which case restore is never called and false is
            // returned.
            String buf = cache.get(key, null);
            if (buf != null)
            {
                res = item.restore(buf);
            }
        }
        catch (Throwable e)
        {
        }
        return res;
    }

    public boolean deleteItem(String k)
    {
        boolean res = false;
        try
        {
            res = cache.remove(k);
        }
        catch (Throwable e)
        {
        }
        return res;
    }

    public String getName()
    {
        return cache.getName();
    }

    public DiskBackend getStore()
    {
        return cache.getStore();
    }

}
