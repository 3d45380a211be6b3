package app.purchase

/**
 * How often a product is billed: once ([DefaultSource]) or every [CountedRecurrence.period].
 */
sealed interface RecurrenceType

/** A one-time purchase, billed once. */
data object DefaultSource : RecurrenceType

/** A subscription billed once every [period]. */
data class CountedRecurrence(val period: RecurrencePeriod) : RecurrenceType

/**
 * Billing periods, shortest first (callers pick wording by ordinal). [count] is the length in its
 * unit: weeks for WEEKLY, months for the others.
 */
enum class RecurrencePeriod(val count: Int) {
    WEEKLY(1),
    MONTHLY(1),
    TRIMONTHLY(3),
    SEMIANNUALLY(6),
    ANNUALLY(12)
}
