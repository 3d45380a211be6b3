/*
 * Declares the serializer for an open polymorphic base class. Its descriptor has a "type" string
 * element and a contextual "value" element named after the base class's simple name. Encoding and
 * decoding come from AbstractPolymorphicSerializer.
 */
package app.serialization2

import kotlin.reflect.KClass
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

internal class PolymorphicSerializer<T : Any>(override val baseClass: KClass<T>) : AbstractPolymorphicSerializer<T>() {

    private var classAnnotations: List<Annotation> = emptyList()

    /**
     * The annotations must be assigned before descriptor is first read, because the lazy
     * descriptor copies classAnnotations when it is built.
     */
    constructor(baseClass: KClass<T>, classAnnotations: Array<Annotation>) : this(baseClass) {
        this.classAnnotations = classAnnotations.asList()
    }

    /**
     * In PUBLICATION mode, concurrent first reads may each build a descriptor, but only the first
     * stored result is kept for all later reads.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN) {
            element("type", String.serializer().descriptor)
            element(
                "value",
                buildSerialDescriptor("kotlinx.serialization.Polymorphic<${baseClass.simpleName}>", SerialKind.CONTEXTUAL)
            )
            annotations = classAnnotations
        }.withContext(baseClass)
    }

    override fun toString(): String {
        return "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
    }
}
