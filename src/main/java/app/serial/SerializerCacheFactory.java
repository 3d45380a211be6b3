/*
 * Creates a new, empty SerializerCache on every invoke, so no two calls share a cache.
 */
package app.serial;

import kotlin.jvm.functions.Function0;

public final class SerializerCacheFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new SerializerCache();
    }
}
