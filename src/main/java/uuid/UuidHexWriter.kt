package uuid

import kotlin.text.e_2

private const val BYTE_SIZE_BITS = 8
private const val BYTE_MASK = 255L
private const val MAX_BYTE = 7

// Writes the bytes of value from fromByte up to toByte, most significant first, two characters each
fun writeHexBytes(value: Long, index: Int, fromByte: Int, toByte: Int, dst: ByteArray) {
    var destIndex = index
    // Byte 7 is the top byte, so fromByte 0, toByte 4 shifts by 56, 48, 40, 32 and writes 8
    // characters.
    var byte = MAX_BYTE - fromByte
    val lastByte = MAX_BYTE + 1 - toByte

    while (byte >= lastByte) {
        // Each entry packs two characters: high 8 bits first, then low 8 bits.
        val hexInt = e_2.a[((value shr (byte * BYTE_SIZE_BITS)) and BYTE_MASK).toInt()]
        dst[destIndex] = (hexInt shr BYTE_SIZE_BITS).toByte()
        destIndex++
        dst[destIndex] = hexInt.toByte()
        destIndex++
        byte--
    }
}
