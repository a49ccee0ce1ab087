/*
 * Youmi ad SDK replacement: the persistent store that the caller hands to CacheManager.
 */
package net.youmi.android.cache;

public interface DiskBackend {

    boolean write(String key, byte[] data, long expirationTimeInMillis);

    /**
     * @return the stored bytes, or null when there are none
     */
    byte[] read(String key);

    boolean delete(String key);
}
