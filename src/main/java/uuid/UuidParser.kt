/*
 * Throws IllegalArgumentException, naming the found character, unless the given index holds a
 * hyphen.
 */
package uuid

fun String.checkHyphen(index: Int) {
    if (this[index] != '-') {
        throw IllegalArgumentException("Expected '-' (hyphen) at index $index, but was '${this[index]}'")
    }
}
