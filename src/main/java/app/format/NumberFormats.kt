package app.format

import java.text.NumberFormat
import java.util.Locale

/** One cached number formatter and the format locale it was made for. */
object NumberFormats {
    var locale: Locale? = null
    var instance: NumberFormat? = null
}
