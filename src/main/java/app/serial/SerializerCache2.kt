/*
 * Caches one serializer per Java class of a KClassRef, wrapped in a NullableSerializerHolder. On a
 * ConcurrentHashMap, getOrPut may run compute more than once under contention, but only the first
 * holder stored is kept.
 */
package app.serial

import app.jvm.FontLoader
import app.reflect.KClassRef
import app.serialization2.Serializer
import java.util.concurrent.ConcurrentHashMap

class SerializerCache2(private val compute: (KClassRef) -> Serializer<Any?>) : SerializerLookup {

    private val cache = ConcurrentHashMap<Class<*>, NullableSerializerHolder>()

    override fun serializerFor(type: KClassRef): Serializer<Any?> {
        return cache.getOrPut(FontLoader.javaClassOf(type)) {
            NullableSerializerHolder(compute(type))
        }.serializer
    }
}
