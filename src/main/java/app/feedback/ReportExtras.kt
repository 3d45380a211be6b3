package app.feedback

/**
 * Extra facts an app adds to its feedback reports (after the device and locale tags); empty until
 * the app sets [extras].
 */
object ReportExtras {
    @JvmStatic
    var extras: String = ""

    @JvmStatic
    fun getExtraInfo(): String = extras
}
