/*
 * Reverse-order comparator singleton that swaps the compareTo arguments; reversing returns the
 * natural-order singleton.
 */
package comparisons

public class ReverseOrderComparator : Comparator<Comparable<Any>> {
    companion object {
        @JvmField
        public val INSTANCE = ReverseOrderComparator()
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrderComparator.INSTANCE
    }

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }
}
