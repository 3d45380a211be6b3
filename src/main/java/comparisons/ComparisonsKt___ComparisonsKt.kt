/*
 * Provides maximum helpers for an int with extra ints and for two duration units.
 */
package comparisons

import kotlin.time.DurationUnit

public open class ComparisonsKt___ComparisonsKt : ComparisonsKt__ComparisonsKt() {

    companion object {
        @JvmStatic
        public fun maxOf(a: Int, vararg other: Int): Int {
            // With no extra arguments the result is a itself.
            var maxOf = a
            for (it in other) {
                maxOf = Math.max(maxOf, it)
            }
            return maxOf
        }

        @JvmStatic
        public fun maxOf(a: DurationUnit, b: DurationUnit): Comparable<*> {
            // On a tie, a is returned.
            return if (a.compareTo(b) >= 0) a else b
        }
    }
}
