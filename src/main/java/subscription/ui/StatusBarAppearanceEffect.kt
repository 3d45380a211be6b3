/*
 * Sets whether the hosting activity's status bar uses dark icons for a light background, through a
 * compat insets controller built on the window and its decor view.
 */
package subscription.ui

import androidx.core.view.WindowInsetsControllerCompat

import com.zenrolio.foundation.android.userinteraction.subscription.SubscriptionFragment

internal fun SubscriptionFragment.setStatusBarAppearance(lightStatusBar: Boolean) {
    val requireActivity = requireActivity()
    WindowInsetsControllerCompat(
        requireActivity.window,
        requireActivity.window.decorView
    ).setAppearanceLightStatusBars(lightStatusBar)
}
