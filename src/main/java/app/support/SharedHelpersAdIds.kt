package app.support

/**
 * The ad unit ids in use, for the debug menu's ads information; set when the ads start.
 */
object SharedHelpersAdIds {
    @JvmStatic
    var bannerId: String? = null
}
