package app.version

/**
 * Version names of the app, e.g. "3.12.1" or "3.12.1-beta (412)".
 */
object AppVersion {

    private val binaryPart = Regex("^\\d+(\\.\\d+)*")

    /**
     * The leading dotted number of [versionName] ("3.12.1" of "3.12.1-beta (412)"), or null when it
     * has none, so two builds of one release compare equal.
     */
    @JvmStatic
    fun extractBinaryVersionPart(versionName: String?): String? =
        versionName?.trim()?.let { binaryPart.find(it)?.value }
}
