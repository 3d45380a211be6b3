/*
 * Natural-order comparator singleton; reversing returns the shared reverse singleton rather than a
 * new wrapper.
 */
package comparisons

public class NaturalOrderComparator : Comparator<Comparable<Any>> {
    companion object {
        @JvmField
        public val INSTANCE = NaturalOrderComparator()
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseOrderComparator.INSTANCE
    }

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }
}
