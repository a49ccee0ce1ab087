/*
 * Pairs a cache key, which also serves as the cipher key, with a DiskBackend that holds the bytes.
 * saveEntry optionally encrypts the plain content with that key and writes it under a separate
 * store key. loadEntry reads the bytes back and optionally decrypts them with the same key.
 * cryptoType 0 passes bytes through untouched, and any other value uses ByteCipher, so reads must
 * use the type that was used when saving. Failures never throw: they come back as false or null.
 */
package net.youmi.android.cache;

import android.content.Context;

import net.youmi.android.util.text.StringUtil;

/**
 * 持久性缓存抽象。缓存的实际内容保存在 DiskBackend 中
 */
public class CacheEntry
{

    /**
     * 缓存的标识，同时用作加解密的 key
     */
    String key;

    /**
     * 持久层
     */
    DiskBackend store;

    /**
     * @param key
     *            缓存的标识，同时用作加解密的 key
     */
    CacheEntry(String key, DiskBackend store)
    {
        this.key = key;
        this.store = store;
    }

    /**
     * 根据加密类型加密内容
     * 
     * @param sourceData
     *            需要加密的源内容
     * @param key
     *            加密的 key
     * @param cryptoType
     *            加密类型，0 为不加密
     * @return 加密后的内容，出错时返回 null
     */
    public static byte[] transform(byte[] sourceData, String key, int cryptoType)
    {
        // Any cryptoType other than 0 encrypts, because case 1 and default take the same path;
        // type 2, for example, also goes through ByteCipher.encrypt. Type 0 returns the very same
        // array, and a throwing cipher gives null.
        byte[] resultData = null;

        try
        {
            switch (cryptoType)
            {
                case 0:
                {
                    resultData = sourceData;
                    break;
                }
                case 1:
                {
                    resultData = ByteCipher.encrypt(sourceData, key);
                    break;
                }
                default:
                {
                    resultData = ByteCipher.encrypt(sourceData, key);
                }
            }

        }
        catch (Throwable e)
        {

        }

        return resultData;
    }

    /**
     * 获得缓存的标识
     * 
     * @return 标识
     */
    public String getKey()
    {
        return key;
    }

    /**
     * 向持久存储写入缓存的内容
     * 
     * @param context
     * @param storeKey
     *            内容在持久存储中的键
     * @param contentData
     *            明文内容
     * @param expirationTimeInMillis
     *            内容的过期时间
     * @param cryptoType
     *            加密的方式，0 为不加密
     * @return 写入是否成功
     */
    protected boolean saveEntry(Context context, String storeKey, byte[] contentData, long expirationTimeInMillis, int cryptoType)
    {
        boolean result = false;

        try
        {
            // Null content, key or store, or an empty store key, writes nothing and leaves result
            // false.
            if (contentData == null || key == null || store == null || StringUtil.isEmpty(storeKey))
            {

            }
            else
            {

                // Mirrors transform: type 0 writes the plain bytes, and every other value writes
                // ByteCipher output.
                switch (cryptoType)
                {
                    case 0:
                    {
                        break;
                    }
                    case 1:
                    {
                        contentData = ByteCipher.encrypt(contentData, key);
                        break;
                    }
                    default:
                    {
                        contentData = ByteCipher.encrypt(contentData, key);
                    }
                }

                // The expiration time is passed straight to the backend, and its write result
                // becomes the return value.
                result = store.write(storeKey, contentData, expirationTimeInMillis);
            }
        }
        catch (Throwable e)
        {
        }

        return result;

    }

    /**
     * 从持久存储中移除指定的缓存
     * 
     * @param storeKey
     *            缓存的key
     * @return 移除是否成功
     */
    protected boolean removeEntry(String storeKey)
    {
        // Unlike save and load, this has no null guard; a null store throws, and the catch turns
        // that into false.
        boolean result = false;
        try
        {
            result = store.delete(storeKey);
        }
        catch (Throwable e)
        {

        }

        return result;
    }

    /**
     * 从持久存储里读取缓存
     * 
     * @param context
     * @param storeKey
     *            key
     * @param cryptoType
     *            加密的方式，0 为不加密
     * @return 解密后的内容，失败时返回 null
     */
    protected byte[] loadEntry(Context context, String storeKey, int cryptoType)
    {
        byte[] result = null;

        try
        {
            if (store == null || key == null || StringUtil.isEmpty(storeKey))
            {
            }
            else
            {

                byte[] readCacheContentData = store.read(storeKey);

                // A missing entry yields null without any decryption being attempted.
                if (readCacheContentData != null)
                {
                    // Type 0 returns the stored bytes as they are; any other type decrypts with
                    // this entry's key.
                    switch (cryptoType)
                    {
                        case 0:
                        {
                            result = readCacheContentData;
                            break;
                        }
                        case 1:
                        {

                            result = ByteCipher.decrypt(readCacheContentData, key);
                            break;
                        }
                        default:
                        {
                            result = ByteCipher.decrypt(readCacheContentData, key);
                        }
                    }
                }
            }
        }
        catch (Throwable e)
        {
        }

        return result;
    }

    /**
     * 获得当前缓存对象的存储
     * 
     * @return
     */
    public DiskBackend getStore()
    {
        return store;
    }

}
