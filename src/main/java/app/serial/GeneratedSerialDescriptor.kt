/*
 * Describes a class-like serial structure whose element names and optional flags are written in
 * order by addElement. The name-to-index map is built only when the last slot is filled, so until
 * then getElementIndex returns -3 and provideSet is empty. Child and type-parameter descriptors
 * come lazily from generatedSerializer, or are empty arrays when it is null. hashCode uses the
 * serial name and type-parameter descriptors. equals also compares the element count and each
 * element's descriptor name and kind.
 */
package app.serial

import app.serialization2.Serializer
import app.support.ClassKind
import app.support.Descriptor
import app.support.DescriptorKind

open class GeneratedSerialDescriptor(
    private val serialName: String,
    val generatedSerializer: ParametrizedSerializer<*>? = null,
    final override val elementsCount: Int
) : Descriptor, KeySetProvider {

    private var lastIndex: Int = -1
    /**
     * Each slot keeps this placeholder until addElement writes a name to it.
     */
    private val names: Array<String> = Array(elementsCount) { "[UNINITIALIZED]" }
    private val annotations = arrayOfNulls<List<Annotation>>(elementsCount)
    private val optionality = BooleanArray(elementsCount)
    private var indices: Map<String, Int> = emptyMap()

    /**
     * With PUBLICATION, threads that read this at the same time may each compute the array, but
     * all of them see the first value stored.
     */
    private val childSerializers: Lazy<Array<Serializer<*>>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        generatedSerializer?.childSerializers() ?: emptyArray()
    }
    private val typeParameterDescriptors: Lazy<Array<Descriptor>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        generatedSerializer?.typeParametersSerializers()?.map { it.getDescriptor() }?.toTypedArray() ?: emptyArray()
    }
    /**
     * For a serial name with hash h and no type parameters, the empty array's content hash is 1,
     * so the result is 31 * h + 1.
     */
    private val _hashCode: Lazy<Int> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        31 * serialName.hashCode() + typeParameterDescriptors.value.contentHashCode()
    }

    final override fun provideSet(): Set<String> = indices.keys

    final override fun isNullable(): Boolean = false

    // -3 is returned for a name that is not registered
    final override fun getElementIndex(name: String): Int = indices[name] ?: -3

    final override fun getElementName(index: Int): String = names[index]

    final override fun getElementAnnotations(index: Int): List<Annotation> = annotations[index] ?: emptyList()

    final override fun getAnnotations(): List<Annotation> = emptyList()

    /**
     * The index must have a child serializer; with no generatedSerializer the array is empty and
     * every index is out of range.
     */
    override fun getElementDescriptor(index: Int): Descriptor = childSerializers.value[index].getDescriptor()

    override fun isInline(): Boolean = false

    final override fun isElementOptional(index: Int): Boolean = optionality[index]

    fun addElement(name: String, isOptional: Boolean) {
        // The pre-increment puts the first call in slot 0, so exactly elementsCount calls fill the
        // arrays.
        val idx = ++lastIndex
        names[idx] = name
        optionality[idx] = isOptional
        annotations[idx] = null
        // With elementsCount 3 the map is built on the third call; if two names are equal, the
        // later index wins.
        if (idx == elementsCount - 1) {
            val map = HashMap<String, Int>()
            names.forEachIndexed { index, value ->
                map[value] = index
            }
            indices = map
        }
    }

    override fun getKind(): DescriptorKind = ClassKind.INSTANCE

    final override fun getSerialName(): String = serialName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedSerialDescriptor) return false
        if (serialName != other.getSerialName()) return false
        if (!typeParameterDescriptors.value.contentEquals(other.typeParameterDescriptors.value)) return false
        if (elementsCount != other.elementsCount) return false
        for (index in 0 until elementsCount) {
            if (getElementDescriptor(index).getSerialName() != other.getElementDescriptor(index).getSerialName()) return false
            if (getElementDescriptor(index).getKind() != other.getElementDescriptor(index).getKind()) return false
        }
        return true
    }

    override fun hashCode(): Int = _hashCode.value

    /**
     * Elements x and y under the name Point print as "Point(x, y)".
     */
    override fun toString(): String = (0 until elementsCount).joinToString(prefix = "$serialName(", separator = ", ", postfix = ")") { i -> getElementName(i) }

}
