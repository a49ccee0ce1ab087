/*
 * Youmi ad SDK replacement: a key-value cache kept in a DiskBackend, each value stored encrypted
 * through CacheEntry. It keeps at most limit keys; past that the oldest goes.
 */
package net.youmi.android.cache;

import android.content.Context;

import java.util.LinkedHashSet;

public class CacheStore extends CacheEntry {

    private static final int CRYPTO_TYPE = 1;

    private final Context context;
    private final int limit;
    /**
     * The keys this store holds, oldest first.
     */
    private final LinkedHashSet<String> keys = new LinkedHashSet<String>();

    public CacheStore(Context context, String cacheId, DiskBackend store) {
        this(context, cacheId, store, Integer.MAX_VALUE);
    }

    public CacheStore(Context context, String cacheId, DiskBackend store, int limit) {
        super(cacheId, store);
        this.context = context;
        this.limit = limit;
    }

    public boolean put(String key, String value, long timestamp) throws Exception {
        if (value == null || !saveEntry(context, key, value.getBytes("UTF-8"), timestamp, CRYPTO_TYPE)) {
            return false;
        }
        keys.remove(key);
        keys.add(key);
        while (keys.size() > limit) {
            remove(keys.iterator().next());
        }
        return true;
    }

    public String get(String key, String defaultValue) throws Exception {
        byte[] data = loadEntry(context, key, CRYPTO_TYPE);
        return data == null ? defaultValue : new String(data, "UTF-8");
    }

    public boolean remove(String key) {
        keys.remove(key);
        return removeEntry(key);
    }

    public int size() {
        return keys.size();
    }

    public String getName() {
        return getKey();
    }
}
