package app.appopen

/**
 * One show of an app-open ad: its label, and what the ad's full-screen callbacks note on it (when it
 * showed, through which adapter, whether it was clicked).
 */
class ActivityPresentationArguments {
    var label: String = ""
    var shownTimeMillis: Long = 0
    var adapterName: String? = null
    var isClicked = false
}
