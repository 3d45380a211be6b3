/*
 * Gives decoders a base in which each typed read throws a SerializationException naming the
 * concrete class unless a subclass overrides it. The indexed element reads ignore the descriptor
 * and index and forward to the matching single-value read. The composite begin and end methods
 * return this and do nothing. As a result, a subclass that overrides only the single-value reads
 * supports both styles.
 */
package app.serialization

import app.support.SerialDescriptor
import app.serial.ElementDescriptor
import app.support.SharedHelpers
import app.serialization2.Serializer

import kotlinx.serialization.SerializationException

abstract class AbstractDecoder : Decoder, CompositeDecoder {
    /**
     * Defaults to true, so n decodes nullable elements unless a subclass returns false here and
     * the descriptor's b() is also false.
     */
    override fun A(): Boolean = true

    final override fun B(descriptor: ElementDescriptor, index: Int): Char = t()

    final override fun C(descriptor: SerialDescriptor, index: Int): Float = p()

    final override fun D(descriptor: SerialDescriptor, index: Int): Long = k()

    override fun E(): Byte = F()

    /**
     * Returns Nothing, so it can serve as the body of every typed read whatever its return type.
     */
    fun F(): Nothing = throw SerializationException(this::class.toString() + " can't retrieve untyped values")

    override fun b(descriptor: SerialDescriptor): CompositeDecoder = this

    override fun c(descriptor: SerialDescriptor) = Unit

    override fun e(enumDescriptor: SerialDescriptor): Int = F()

    /**
     * previousValue is ignored; the element is decoded afresh through u.
     */
    override fun f(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Serializer,
        previousValue: Any?,
    ): Any? = u(deserializer)

    override fun i(): Int = F()

    final override fun j(descriptor: ElementDescriptor, index: Int): Short = o()

    override fun k(): Long = F()

    final override fun l(descriptor: ElementDescriptor, index: Int): Byte = E()

    final override fun m(descriptor: SerialDescriptor, index: Int): Boolean = s()

    final override fun n(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Serializer,
        previousValue: Any?,
    ): Any? {
        // Decodes through u when descriptor.b() or A() is true; otherwise returns null without
        // reading anything.
        return if (deserializer.descriptor.b() || A()) u(deserializer) else null
    }

    override fun o(): Short = F()

    override fun p(): Float = F()

    override fun q(): Double = F()

    final override fun r(descriptor: SerialDescriptor, index: Int): Double = q()

    override fun s(): Boolean = F()

    override fun t(): Char = F()

    /**
     * Hands this decoder and the deserializer to SharedHelpers.decodeWith.
     */
    override fun u(deserializer: Serializer): Any? = SharedHelpers.decodeWith(this, deserializer)

    /**
     * Looks up descriptor.g(index) and passes it to x, which by default returns this decoder.
     */
    final override fun v(descriptor: ElementDescriptor, index: Int): Decoder = x(descriptor.g(index))

    final override fun w(descriptor: SerialDescriptor, index: Int): String = y()

    override fun x(descriptor: SerialDescriptor): Decoder = this

    override fun y(): String = F()

    final override fun z(descriptor: SerialDescriptor, index: Int): Int = i()
}
