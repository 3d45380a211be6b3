/*
 * Serializes a value with whichever serializer the encoder's or decoder's serializers module has
 * registered for its class, looked up at encode or decode time. If the module has none, the
 * fallback given at construction is used. Without a fallback, serializerNotRegistered is called.
 */
package app.serialization2

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.serializerNotRegistered

internal class ContextualSerializer<T : Any>(private val serializableClass: KClass<T>, private val fallbackSerializer: KSerializer<T>?, typeArgumentsSerializers: Array<KSerializer<*>>) : KSerializer<T> {

    /**
     * Kept as a list because getContextual takes the type-argument serializers as a List.
     */
    private val typeArgumentsSerializers: List<KSerializer<*>> = typeArgumentsSerializers.asList()

    /**
     * Class-only form: there is no fallback and there are no type arguments, so an unregistered
     * class goes straight to serializerNotRegistered.
     */
    constructor(serializableClass: KClass<T>) : this(serializableClass, null, EMPTY_SERIALIZER_ARRAY)

    /**
     * The descriptor copies the fallback's annotations, or has none when there is no fallback, and
     * withContext attaches the serializable class to it.
     */
    override val descriptor: SerialDescriptor = buildSerialDescriptor("kotlinx.serialization.ContextualSerializer", SerialKind.CONTEXTUAL) {
        annotations = fallbackSerializer?.descriptor?.annotations.orEmpty()
    }.withContext(serializableClass)

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeSerializableValue(
            encoder.serializersModule.getContextual(serializableClass, typeArgumentsSerializers)
                ?: fallbackSerializer ?: serializableClass.serializerNotRegistered(),
            value
        )
    }

    /**
     * Uses the same lookup order as serialize, so with the same module both directions resolve to
     * the same serializer.
     */
    override fun deserialize(decoder: Decoder): T =
        decoder.decodeSerializableValue(
            decoder.serializersModule.getContextual(serializableClass, typeArgumentsSerializers)
                ?: fallbackSerializer ?: serializableClass.serializerNotRegistered()
        )


}
