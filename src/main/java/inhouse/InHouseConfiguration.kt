package inhouse

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import wrappers.BannerAdWrapper

/**
 * Chooses the in-house banner a container shows until a provider banner has loaded.
 */
interface InHouseConfiguration {
    /** When true, the in-house banner waits until the container is shown. */
    fun postponeInHouseAdShowing(): Boolean

    /** The in-house banner for [parent], or null when none is to be shown. */
    fun createView(activity: Activity, context: Context, parent: ViewGroup, isDarkTheme: Boolean): BannerAdWrapper?
}
