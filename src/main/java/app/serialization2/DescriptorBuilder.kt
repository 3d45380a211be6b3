/*
 * Fills in the class descriptor for the sealed serializer it receives. It adds a "type" string
 * element, then a "value" element whose contextual descriptor has one child per subclass, each
 * named by its key in owner.subclasses. The class annotations come from the owner.
 */
package app.serialization2

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

class DescriptorBuilder(private val owner: SealedClassSerializer) :
    Function1<ClassSerialDescriptorBuilder, Unit> {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.element("type", String.serializer().descriptor)
        builder.element(
            "value",
            buildSerialDescriptor(
                "kotlinx.serialization.Sealed<" + owner.baseClass.simpleName + ">",
                SerialKind.CONTEXTUAL
            ) {
                // Children appear in the iteration order of owner.subclasses.
                for ((key, subclassSerializer) in owner.subclasses) {
                    element(key, subclassSerializer.descriptor)
                }
            }
        )
        builder.annotations = owner.classAnnotations
    }
}
