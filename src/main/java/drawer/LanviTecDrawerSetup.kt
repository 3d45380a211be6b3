/*
 * Sets up the app's navigation drawer from a coroutine. It inflates a loading indicator off the
 * main thread, then suspends until the start drawer is open or the added listener resumes it. Next
 * it fills the cross-promotion app list when promo apps are given, shows the indicator, and wires
 * each drawer text item of the main activity to its action. All click flows run in the activity's
 * lifecycleScope and stop with it.
 */
package drawer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import extensions.clicks
import extensions.throttleFirst
import com.zenrolio.foundation.android.userinteraction.drawer.DrawerTextItem
import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout
import com.zenrolio.foundation.android.userinteraction.drawer.DrawerClosedContinuation
import accessibility.AccessibilityUtils
import appinfo.currentAppInfo
import com.zenrolio.foundation.android.userinteraction.drawer.LanviTecDrawerPlusAppListView
import app.settings.SettingsFragment
import navigation.NavigateCommand
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.ui.main.DrawerOpenLogger
import com.zenrolio.timerplus.ui.main.MainActivity
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LanviTecDrawerSetup(
    private val drawerLayout: CrossPromotionDrawerLayout,
    private val promoApps: List<AppInfo>?,
    private val progressContainer: ViewGroup,
    private val mainActivity: MainActivity
) {
    suspend operator fun invoke() {
        // Inflated with attachToRoot false, so the view is only created here. It joins
        // progressContainer later, at the addView call after the wait and the app list setup.
        val progressView = withContext(Dispatchers.Default) {
            LayoutInflater.from(drawerLayout.context).inflate(R.layout.inapp_drawer_loading_indicator, progressContainer, false)
        }
        // Resumes at once if the start drawer is already open, otherwise through the drawer listener
        suspendCancellableCoroutine<Unit> { continuation ->
            val drawerClosed = DrawerClosedContinuation(drawerLayout, continuation)
            // Registered for cancellation, so cancelling the caller while it is suspended hands
            // drawerLayout and the drawerClosed listener to this handler.
            val errorHandler = DrawerErrorHandler(drawerLayout, drawerClosed)
            continuation.invokeOnCancellation(errorHandler)
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                continuation.resume(Unit)
            } else {
                drawerLayout.addDrawerListener(drawerClosed)
            }
        }
        // With null promoApps, cross promotion is left as it is and the app list is not populated.
        promoApps?.let { apps ->
            drawerLayout.setCrossPromotionEnabled(true)
            // Drops the running app by comparing package names. For example, apps A, B and this
            // app leave A and B, and an empty list stays empty.
            val actualApps = apps.filter { drawerLayout.context.currentAppInfo.packageName != it.packageInfo.packageName }
            // The !! throws NullPointerException if the layout has no lanviTecAppList view.
            drawerLayout.findViewById<LanviTecDrawerPlusAppListView>(R.id.lanviTecAppList)!!.run {
                populate(actualApps, drawerLayout.promotionAnalytics)
                setAppClickListener(drawerLayout::onAppClicked)
                setOnClickListener(drawerLayout::openInAppBilling)
            }
        }
        progressContainer.addView(progressView)

        // Each item is cast to DrawerTextItem, and a view of any other type throws
        // ClassCastException.
        mainActivity.run {
            // When accessibility is on, the first item gets the dark-mode description formatted
            // with 30; otherwise it gets the rate description.
            val text = if (AccessibilityUtils.isEnabled()) {
                getString(R.string.drawer_dark_mode_descr, 30)
            } else {
                getString(R.string.drawer_rate_descr)
            }
            (contentView.value as DrawerTextItem).setText(text)

            // The settings item opens the settings screen (ui.main.ObserveEventLambda's branch): a new
            // fragment for every click, so no instance is reused across navigations.
            (contentView.value as DrawerTextItem).clicks(hapticFeedback)
                .onEach { settingsViewModel.value.navigate(NavigateCommand(SettingsFragment())) }
                .launchIn(lifecycleScope)

            // Only this click flow is throttled, with 500 ms.
            (adContainer.value as DrawerTextItem).clicks(hapticFeedback).throttleFirst(500.milliseconds)
                .onEach { openMoreApps() }
                .launchIn(lifecycleScope)

            (navigationView.value as DrawerTextItem).clicks(hapticFeedback)
                .onEach { sendFeedback() }
                .launchIn(lifecycleScope)

            (nightModeItem.value as DrawerTextItem).clicks(hapticFeedback)
                .onEach { openThemes() }
                .launchIn(lifecycleScope)

            (privacyOptionsItem.value as DrawerTextItem).clicks(hapticFeedback)
                .onEach { showPrivacyOptions() }
                .launchIn(lifecycleScope)

            (rateItem.value as DrawerTextItem).clicks(hapticFeedback)
                .onEach { openRating() }
                .launchIn(lifecycleScope)

            // Added only after the wait above, so the logger sees drawer events from this point
            // on.
            drawerLayout.addDrawerListener(DrawerOpenLogger(this))
            updatePrivacyOptionsVisibility()
            updateThemeIcon()
        }
    }
}
