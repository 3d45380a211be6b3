/*
 * Holds one ConcurrentHashMap, created with the instance and never replaced, readable through the
 * field or the static getCache.
 */
package app.serial;

import java.util.concurrent.ConcurrentHashMap;

public final class SerializerCache {
    public final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static final ConcurrentHashMap getCache(SerializerCache serializerCache) {
        return serializerCache.cache;
    }
}
