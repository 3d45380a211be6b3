/*
 * Holds null-aware comparison helpers where null sorts first, plus access to the shared reverse
 * comparator.
 */
package comparisons

public open class ComparisonsKt__ComparisonsKt {

    companion object {
        @JvmStatic
        public fun compareValues(a: Comparable<Any>?, b: Comparable<Any>?): Int {
            // Identical references, including two nulls, compare equal before the null checks.
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            return a.compareTo(b)
        }

        @JvmStatic
        public fun reverseOrder(): Comparator<Comparable<Any>> {
            return ReverseOrderComparator.INSTANCE
        }
    }
}
