package format

import java.text.NumberFormat
import java.util.Locale

/** The shared number format of the plan labels and the locale it was made for. */
object NumberFormatCache {
    var locale: Locale? = null
    var numberFormat: NumberFormat? = null
}
