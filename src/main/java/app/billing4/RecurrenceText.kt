/*
 * Builds the billing text of a plan from its recurrence type. A counted recurrence gets a period
 * text chosen by its period's ordinal, then either the trial template (trial on and periodText
 * given) or the plain price-and-period form. Any DefaultSource gets one fixed string. Both period
 * choices throw on an ordinal outside 0 to 4.
 */
package app.billing4

import android.content.Context
import app.purchase.CountedRecurrence
import app.purchase.DefaultSource
import app.purchase.RecurrenceType

// AppUtils' recurrence text (AppUtils stays out as a merged grab-bag): how a plan bills, as the
// paywall's sheet title and the follow-up offer's description show it.

fun formatRecurrence(
    context: Context,
    recurrenceType: RecurrenceType,
    price: String,
    periodText: String?,
    isSaleEnabled: Boolean,
    saleDiscountOrder: Int,
    isTrialEnabled: Boolean
): String = when (recurrenceType) {
    is CountedRecurrence -> if (isTrialEnabled && periodText != null) {
        val period = when (recurrenceType.period.ordinal) {
            0 -> context.getString(2132017753)
            1 -> context.getString(2132017751)
            // Ordinals 2 and 3 use a plural resource keyed by the period's count, so a count of 3
            // picks its plural form and fills it with 3.
            2, 3 -> context.resources.getQuantityString(
                2131886087,
                recurrenceType.period.count,
                recurrenceType.period.count
            )
            4 -> context.getString(2132017754)
            else -> throw NoWhenBranchMatchedException()
        }

        // A nonzero sale order picks the template that also carries it; the period fills two of
        // its slots.
        if (saleDiscountOrder != 0) {
            context.getString(2132017705, saleDiscountOrder, price, period, periodText, period)
        } else {
            context.getString(2132017706, price, period, periodText, period)
        }
    } else {
        // Without a trial or without periodText, the sale flag decides the period text instead.
        formatPlainRecurrence(
            context,
            recurrenceType,
            price,
            isSaleEnabled,
            saleDiscountOrder,
        )
    }

    is DefaultSource -> context.getString(2132017619)
}

private fun formatPlainRecurrence(
    context: Context,
    recurrenceType: CountedRecurrence,
    price: String,
    isSaleEnabled: Boolean,
    saleDiscountOrder: Int,
): String {
    val period = when (recurrenceType.period.ordinal) {
        0 -> context.getString(2132017753)
        // With a sale on, ordinal 1 takes the count plural, as ordinals 2 and 3 do.
        1 -> if (isSaleEnabled) {
            context.resources.getQuantityString(
                2131886087,
                recurrenceType.period.count,
                recurrenceType.period.count
            )
        } else {
            context.getString(2132017751)
        }
        2, 3 -> context.resources.getQuantityString(
            2131886087,
            recurrenceType.period.count,
            recurrenceType.period.count
        )
        // With a sale on, ordinal 4 takes a string formatted with 1.
        4 -> if (isSaleEnabled) {
            context.getString(2132017759, 1)
        } else {
            context.getString(2132017754)
        }
        else -> throw NoWhenBranchMatchedException()
    }

    // Only a positive order uses the sale plural, with the order choosing the form; otherwise
    // price "4.99" and period text "P" give "4.99/P".
    return if (saleDiscountOrder > 0) {
        context.resources.getQuantityString(2131886089, saleDiscountOrder, saleDiscountOrder, price, period)
    } else {
        price + "/" + period
    }
}
