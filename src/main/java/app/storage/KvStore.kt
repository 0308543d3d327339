/*
 * Offers static typed get and put calls over a shared MMKV instance. Until mmkv is assigned, reads
 * return the given default and writes are dropped. After that, writes go to both the store and an
 * in-memory map, and reads consult that map before the store.
 */
package app.storage

import com.tencent.mmkv.MMKV

object KvStore {
    @JvmField
    val cache = LinkedHashMap<String?, Any>()

    @JvmField
    var mmkv: MMKV? = null

    @JvmStatic
    fun getBoolean(string: String?, defaultValue: Boolean): Boolean {
        mmkv ?: return defaultValue
        // The map is filled only by the put methods, and a cached entry is cast straight to the
        // getter's type, so a key must be read back with the same type it was written with.
        if (cache.containsKey(string)) {
            return cache[string] as Boolean
        }

        return mmkv!!.getBoolean(string, defaultValue)
    }

    @JvmStatic
    fun putBoolean(key: String?, value: Boolean) {
        mmkv ?: return
        mmkv!!.putBoolean(key, value)
        cache[key] = value
    }

    @JvmStatic
    fun getString(key: String?, defaultValue: String): String {
        mmkv ?: return defaultValue
        if (cache.containsKey(key)) {
            return cache[key] as String
        }

        // The store can return null for strings, so the default is applied again here.
        return mmkv!!.getString(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long {
        mmkv ?: return defaultValue
        if (cache.containsKey(key)) {
            return cache[key] as Long
        }

        return mmkv!!.getLong(key, defaultValue)
    }

    @JvmStatic
    fun putLong(value: Long, key: String) {
        mmkv ?: return
        mmkv!!.putLong(key, value)
        cache[key] = value
    }
}
