/*
 * Represents a 128-bit UUID as two Long halves. Instances are ordered as unsigned numbers,
 * compared by value and printed in the 36-character hyphenated hex form written by writeHexBytes.
 * NIL has both halves set to zero.
 */
package uuid

import java.io.Serializable

class Uuid constructor(
    val mostSignificantBits: Long,
    val leastSignificantBits: Long
) : Serializable, Comparable<Uuid> {
    // Both halves are compared as unsigned values
    override operator fun compareTo(other: Uuid): Int =
        if (mostSignificantBits != other.mostSignificantBits) {
            (mostSignificantBits xor SIGN_BIT).compareTo(other.mostSignificantBits xor SIGN_BIT)
        } else {
            (leastSignificantBits xor SIGN_BIT).compareTo(other.leastSignificantBits xor SIGN_BIT)
        }

    /**
     * Each pair of halves is XORed and the results are ORed, so the value is 0 only when both
     * halves match.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is Uuid -> (mostSignificantBits xor other.mostSignificantBits) or (leastSignificantBits xor other.leastSignificantBits) == 0L
        else -> false
    }

    override fun hashCode(): Int = (mostSignificantBits xor leastSignificantBits).hashCode()

    /**
     * The groups take bytes 0–3, 4–5 and 6–7 of the high half, then bytes 0–1 and 2–7 of the low
     * half. This gives 8-4-4-4-12 hex characters.
     */
    override fun toString(): String {
        val bytes = ByteArray(CHARACTERS_COUNT)
        writeHexBytes(mostSignificantBits, 0, 0, 4, bytes)
        // 45 is the ASCII code for '-', placed at indexes 8, 13, 18 and 23.
        bytes[8] = 45
        writeHexBytes(mostSignificantBits, 9, 4, 6, bytes)
        bytes[13] = 45
        writeHexBytes(mostSignificantBits, 14, 6, 8, bytes)
        bytes[18] = 45
        writeHexBytes(leastSignificantBits, 19, 0, 2, bytes)
        bytes[23] = 45
        writeHexBytes(leastSignificantBits, 24, 2, 8, bytes)
        return String(bytes, Charsets.UTF_8)
    }

    companion object {
        val NIL = Uuid(0, 0)

        private const val SIGN_BIT = Long.MIN_VALUE
        private const val CHARACTERS_COUNT = 36
    }
}
