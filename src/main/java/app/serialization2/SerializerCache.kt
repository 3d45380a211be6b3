/*
 * Holds four process-wide serializer caches keyed by class. Each one is backed by a ClassValue
 * cache or by a concurrent hash map, depending on useClassValue. The first two keep one serializer
 * per class, in plain and in nullable form. The two registries also take type arguments: they
 * resolve a serializer for each argument and look up the class in an empty module.
 */
package app.serialization2

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.ClassValueCache
import kotlinx.serialization.internal.ClassValueParametrizedCache
import kotlinx.serialization.internal.ConcurrentHashMapCache
import kotlinx.serialization.internal.ConcurrentHashMapParametrizedCache
import kotlinx.serialization.internal.useClassValue
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull

@Suppress("UNCHECKED_CAST")
internal val primaryCache = run {
    // serializerOrNull gives null for a class that has no serializer, and the factory passes that
    // null on to the cache.
    val factory = { clazz: KClass<*> -> clazz.serializerOrNull() as KSerializer<Any>? }
    if (useClassValue) ClassValueCache(
        factory
    ) else ConcurrentHashMapCache(factory)
}

@Suppress("UNCHECKED_CAST")
internal val secondaryCache = run {
    // Same lookup, with the serializer it finds wrapped by nullable; a class with no serializer
    // still gives null.
    val factory = { clazz: KClass<*> -> (clazz.serializerOrNull() as KSerializer<Any>?)?.nullable }
    if (useClassValue) ClassValueCache(
        factory
    ) else ConcurrentHashMapCache(factory)
}

internal val primaryRegistry = run {
    // Each type argument is turned into a serializer in order, and that list is passed with the
    // class to the empty module's lookup.
    val factory = { clazz: KClass<Any>, types: List<KType> ->
        EmptySerializersModule().serializer(clazz, types.map { serializer(it) }, false)
    }
    if (useClassValue) ClassValueParametrizedCache(factory) else ConcurrentHashMapParametrizedCache(
        factory
    )
}

internal val secondaryRegistry = run {
    // Differs from primaryRegistry just in the final true argument passed to serializer.
    val factory = { clazz: KClass<Any>, types: List<KType> ->
        EmptySerializersModule().serializer(clazz, types.map { serializer(it) }, true)
    }
    if (useClassValue) ClassValueParametrizedCache(factory) else ConcurrentHashMapParametrizedCache(
        factory
    )
}
