package app.render

import java.math.BigDecimal
import java.math.RoundingMode

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object PriceFormatter {

    /**
     * Formats [value] in the style of the number found in [price] and puts it in place of that number.
     *
     * @param value The amount to format; it is cut to two decimal places.
     * @param amountMicros The amount in micros, used to decide whether a thousands separator is expected.
     * @param price The original price string, used to determine the format.
     * @return The formatted price string, or `null` if [price] contains no number.
     */
    fun formatPrice(value: Double, amountMicros: Long, price: String): String? {
        val amount = amountMicros / 1_000_000.0
        // The amount is truncated, not rounded: 12.349 becomes 12.34.
        val adjustedAmount = BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).toDouble()
        // This needs at least two digits, so a price such as "$5" has no match and the method
        // returns null. For "€1.234,56" the match is "1.234,56".
        val priceMatch = Regex("""([0-9]{1,3}[,. ]?)+[0-9]{1,3}""").find(price) ?: return null
        val priceString = priceMatch.value

        // A thousands separator is only looked for when the amount is at least 1000. Below that, a
        // single separator is read as the decimal one.
        val thousandsSeparator = if (amount >= 1_000.0) {
            Regex("""^[0-9]{1,3}([,. ])""").find(priceString)?.groupValues?.get(1)
        } else {
            null
        }

        // For "1,234" with an amount of 1000 or more, ',' is the thousands separator, so there is
        // no decimal separator.
        val decimalSeparator = Regex("""([,. ])[0-9]+$""").find(priceString)?.groupValues?.get(1).let {
            it.takeUnless { it == thousandsSeparator }
        }

        val pattern = when {
            decimalSeparator == null -> "#,###"
            thousandsSeparator == null -> "0.00"
            else -> "#,###.00"
        }

        val symbols = DecimalFormatSymbols(Locale.ROOT)
        if (thousandsSeparator != null) {
            symbols.groupingSeparator = thousandsSeparator.single()
        }
        if (decimalSeparator != null) {
            symbols.decimalSeparator = decimalSeparator.single()
        }

        val formatted = DecimalFormat(pattern, symbols).format(adjustedAmount)
        // This replaces every occurrence of the matched number in price.
        return price.replace(priceString, formatted)
    }

    /**
     * Formats, in the style of [price], the amount that [amountMicros] has before a discount of [discountPercent] percent.
     *
     * @return The formatted price string, or `null` if [price] contains no number.
     */
    fun formatDiscountedPrice(discountPercent: Int, amountMicros: Long, price: String): String? {
        // Example: a discount of 20 and 8_000_000 micros gives 8 / 0.8 = 10.0. The undiscounted
        // amountMicros also drives the thousands check.
        val value = amountMicros / 1_000_000.0 / ((100 - discountPercent) / 100.0)
        return formatPrice(value, amountMicros, price)
    }

}
