/*
 * Shows the settings screen and keeps several rows in step with outside state: the alarm row's
 * summary follows three stored alarm settings, the subscription row follows the user's tier and
 * battery-optimization status, the battery-optimization row hides once the app is exempt, and a
 * native ad row shows or clears ads sent for the settings placement. onCreatePreferences inflates
 * the tree before onViewCreated starts the flows, so every key lookup finds its row. Each flow is
 * collected only while its lifecycle owner is STARTED. Ads that arrive before the ad row is bound
 * wait in the NativeAdHolder until that first bind.
 */
package com.zenrolio.timerplus.feature.settings

import accessibility.AccessibilityUtils
import app.ads.AdPlacement
import app.ads.HidePlacement
import app.ads.NativeAdController
import app.ads.NativeAdShow
import app.ads.PlacementProvider
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import app.settings.InjectedFragment
import app.settings.PreferencesFragmentProvider
import com.zenrolio.timerplus.R
import app.lifecycle.BatteryOptManager
import app.support2.UserTierProvider
import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo
import com.zenrolio.timerplus.feature.settings.nativead.NativeAdPreference
import com.zenrolio.timerplus.feature.settings.promotion.SubscriptionProposalPreference
import app.compat.BatteryOptResult
import app.compat.EventLogger
import app.compat.Preferences
import app.compat.HapticFeedback
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import ads.nativeconfig.NativeAdHolder
import inapp.InAppController
import app.billing.PurchaseConstants
import app.timer.ui2.BatteryOptimizationViewModel
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

@Keep
class PreferencesFragment : InjectedFragment() {
    @Inject
    lateinit var hapticFeedback: HapticFeedback

    /**
     * Called for every clicked row except the battery-optimization row, before the default
     * handling runs; when null, the click goes straight to the default handling.
     */
    var onPreferenceClickListener: ((Preference) -> Unit)? = null

    @Inject
    lateinit var logger: EventLogger

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var inAppController: InAppController

    @Inject
    lateinit var userTierProvider: UserTierProvider

    @Inject
    lateinit var nativeAdController: NativeAdController

    @Inject
    lateinit var batteryOptManager: BatteryOptManager

    /**
     * Looked up on each access, so it is null before the XML is inflated or if the XML has no row
     * with this key.
     */
    private val ignoreBatteryOpt: Preference?
        get() = findPreference("KEY_IGNORE_BATTERY_OPTIMIZATION")

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?,
    ) {
        // Must run first, because the two calls after it look rows up by key and would find
        // nothing in an empty tree.
        setPreferencesFromResource(R.xml.preferences, rootKey)
        setupProSubscriptionView()
        updateIgnoreBatteryOptPrefsVisibility()
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // The battery row's click is consumed here: it logs the event, asks the shared view model
        // for the SETTINGS prompt and returns true, so neither the listener nor the default
        // handling sees it.
        if (preference == ignoreBatteryOpt) {
            logger.logEvent("SettingBatteryOptimizAlertClick")
            sharedViewModel.showPermissionPrompt(BatteryOptResult.SETTINGS)
            return true
        } else {
            onPreferenceClickListener?.invoke(preference)
            return super.onPreferenceTreeClick(preference)
        }
    }

    /**
     * Scoped to the Application cast as ViewModelStoreOwner, so every screen scoped this way
     * shares one instance; the cast throws if the Application is not a ViewModelStoreOwner.
     */
    private val sharedViewModel by viewModels<BatteryOptimizationViewModel>(
        ownerProducer = { requireActivity().application as ViewModelStoreOwner }
    )

    private fun setupProSubscriptionView() {
        // Sets hidden and visibility before the providers are attached.
        updateSubscriptionPreferenceState()
        subscriptionView?.run {
            promoPrimary = PreferencesFragmentProvider(this@PreferencesFragment, 0)
            promoSecondary = PreferencesFragmentProvider(this@PreferencesFragment, 1)
        }
    }

    private val subscriptionView: SubscriptionProposalPreference?
        get() = findPreference("KEY_SUBSCRIPTION")

    /**
     * requireActivity throws if this runs while the fragment is detached.
     */
    private fun launchSubscriptionFlow(placement: String) {
        inAppController.startPurchaseFlow(requireActivity(), placement)
    }

    companion object {
        // PreferencesFragmentProvider's two values: the subscription row's primary and secondary
        // clicks.
        @JvmStatic
        fun primaryValue(fragment: PreferencesFragment): Any =
            fragment.launchSubscriptionFlow(PurchaseConstants.SUBSCRIPTION_PRIMARY_PLACEMENT)

        @JvmStatic
        fun secondaryValue(fragment: PreferencesFragment): Any =
            fragment.launchSubscriptionFlow(PurchaseConstants.SUBSCRIPTION_SECONDARY_PLACEMENT)
    }

    /**
     * Recomputes the margin, then sets hidden from premium status and the ripple layout from
     * accessibility, and calls notifyChanged so the row rebinds; for a premium user hidden is true
     * and isVisible is false.
     */
    fun updateSubscriptionPreferenceState() {
        updateSubscriptionPrefsTopMargin()
        subscriptionView?.run {
            hidden = userTierProvider.isPremium()
            useRippleLayout = AccessibilityUtils.isEnabled()
            notifyChanged()
        }

        subscriptionView?.isVisible = !userTierProvider.isPremium()
    }

    /**
     * Passes true when the app already ignores battery optimizations, which is the case where the
     * battery row above is hidden.
     */
    fun updateSubscriptionPrefsTopMargin() {
        subscriptionView?.updateTopMargin(
            batteryOptManager.isIgnoringBatteryOptimizations()
        )
    }

    /**
     * For example, when isIgnoringBatteryOptimizations returns true, the row is hidden because
     * there is nothing left to ask for.
     */
    fun updateIgnoreBatteryOptPrefsVisibility() {
        ignoreBatteryOpt?.isVisible =
            !batteryOptManager.isIgnoringBatteryOptimizations()
    }

    /**
     * Lives on the fragment rather than the view, so showNativeAd, hideNativeAd and setupNativeAd
     * share one holder across view recreations.
     */
    private val nativePreferenceHelper by lazy { NativeAdHolder() }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the alarm summary at once; the combine below calls refresh again when it first
        // delivers.
        refresh()
        setupNativeAd()

        // Each source emits once on start so combine delivers right away
        val alarmSettings = preferences.observeTarget("KEY_ALARM_ENABLED").onStart { emit(Unit) }
        val vibrationChanges = preferences.observeTarget("KEY_ALARM_VIBRATION").onStart { emit(Unit) }
        val soundNameChanged = preferences.observeTarget("SELECTED_SOUND_NAME").onStart { emit(Unit) }

        val settingsChanges = combine(alarmSettings, vibrationChanges, soundNameChanged) { _, _, _ -> refresh() }
        // Tied to the parent fragment's view lifecycle, not this one; requireParentFragment throws
        // if this fragment is not nested.
        val parentLifecycleOwner = requireParentFragment().viewLifecycleOwner
        settingsChanges
            .flowWithLifecycle(parentLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(parentLifecycleOwner.lifecycleScope)

        // Restarts each time the view returns to STARTED, and every tier emission reruns the whole
        // subscription update.
        userTierProvider.userTierFlow.onEach {
            updateSubscriptionPreferenceState()
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Both rows react because the subscription margin depends on the same exemption status.
        batteryOptManager.ignoringOptimizationsFlow.onEach {
            updateIgnoreBatteryOptPrefsVisibility()
            updateSubscriptionPrefsTopMargin()
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Sound takes precedence: sound on shows the alarm name; sound off with vibration on shows
     * common_vibration; both off shows common_off.
     */
    fun refresh() {
        findPreference<Preference>("KEY_ALARM")?.setSummary(
            when {
                preferences.isAlarmSoundEnabled -> preferences.alarmName

                preferences.isAlarmVibrationEnabled -> getString(R.string.common_vibration)

                else -> getString(R.string.common_off)
            }
        )
    }

    private fun setupNativeAd() {
        val helper = nativePreferenceHelper
        val preference = findPreference<NativeAdPreference>("KEY_NATIVE_AD")
        helper.preference = preference
        // NativeAdPreference runs the pending action on its first bind (adState).
        preference?.adState = helper
        // Events for NON_SPECIFIED are accepted as well as SETTINGS; all other placements are
        // dropped.
        val adCategories = listOf(AdPlacement.NON_SPECIFIED, AdPlacement.SETTINGS)
        nativeAdController.adEventsFlow
            .filter { it.placement in adCategories }
            .onEach(::handleNativeAdCommand)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Runs on the fragment's lifecycleScope, after collection of ad events has been set up.
        lifecycleScope.launch {
            nativeAdController.showAd(AdPlacement.SETTINGS)
        }
    }

    /**
     * Any other PlacementProvider type is ignored.
     */
    private fun handleNativeAdCommand(command: PlacementProvider) {
        when (command) {
            is NativeAdShow -> showNativeAd(command.nativeAdInfo)

            is HidePlacement -> hideNativeAd()
        }
    }

    /**
     * Assigning adState replaces any earlier pending action, so only the latest ad is applied on
     * bind; the category row is shown at once, whether or not the ad row is bound.
     */
    private fun showNativeAd(nativeAdInfo: NativeAdInfo) {
        val helper = nativePreferenceHelper
        val action: () -> Unit = { helper.preference?.setAd(nativeAdInfo) }
        // Run now if the preference view is bound, otherwise defer until it is
        if (helper.loaded) {
            action()
        } else {
            helper.adState = { action() }
        }
        findPreference<Preference>("KEY_NATIVE_AD_CATEGORY")?.isVisible = true
    }

    /**
     * Mirrors showNativeAd: it clears the ad now or on bind, and hides the category row at once.
     */
    private fun hideNativeAd() {
        val helper = nativePreferenceHelper
        val action: () -> Unit = { helper.preference?.clearAd() }
        // Run now if the preference view is bound, otherwise defer until it is
        if (helper.loaded) {
            action()
        } else {
            helper.adState = { action() }
        }
        findPreference<Preference>("KEY_NATIVE_AD_CATEGORY")?.isVisible = false
    }
}
