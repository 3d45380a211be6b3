/*
 * Shows and edits a stopwatch's preferences (warm-up time, progress alerts, saving) plus a native
 * ad block, all backed by a ModeState view model shared with the parent fragment. onViewCreated
 * wires click handlers in setupViews before bindViewModel subscribes to the state flows, and every
 * collection runs in the view lifecycle scope. The warm-up time goes out to a time picker and
 * comes back as a fragment result, which updates the view model's state. The warmUpTime flow then
 * redraws the row. Progress alerts are gated by user tier: non-premium users are sent to a
 * purchase screen instead.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ads.AdPlacement
import app.compat.EventLogger
import app.compat.HapticFeedback
import inapp.InAppController
import app.stopwatch.picker.showTimePicker
import app.support2.UserTierProvider
import app.time.format.ShortTimeFormatter
import app.ui.header.HeaderState
import app.ui.stopwatch.ModeState
import extensions.clicks
import viewbinding.viewBinding
import viewbinding3.FragmentBinder
import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.commons.ui.widgets.preference.CheckedPreferenceItem
import com.zenrolio.timerplus.databinding.FragmentStopwatchPreferencesBinding
import com.google.android.material.transition.MaterialSharedAxis
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Keep
class StopwatchPreferencesFragment : HiltPreferenceFragment() {
    companion object {
        /**
         * The same key opens the picker and registers the result listener, so both sides always
         * agree.
         */
        private const val KEY_REQUEST_PICK_WARM_UP = "KEY_REQUEST_PICK_INTERVAL"
    }

    @Inject
    lateinit var logger: EventLogger

    @Inject
    lateinit var hapticFeedback: HapticFeedback

    @Inject
    lateinit var userTierProvider: UserTierProvider

    @Inject
    lateinit var timeFormatter: ShortTimeFormatter

    @Inject
    lateinit var inAppController: InAppController

    private val binding: FragmentStopwatchPreferencesBinding by viewBinding(
        FragmentBinder(FragmentStopwatchPreferencesBinding::class.java)::bind
    )

    // Shared with the parent fragment, which owns the stopwatch being edited
    internal val viewModel: ModeState by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forward transitions use true and back transitions use false, so returning slides in the
        // opposite direction.
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindViewModel()
    }

    private fun bindViewModel() = with(viewModel) {
        // The header is reset each time the view is created, because the parent shows whichever
        // child's header was set last.
        headerSink.value = HeaderState(R.string.settings, R.drawable.ic_timer)

        warmUpTime
            .onEach {
                binding.warmUp.setTimeValue(it)
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        summaryState
            .onEach {
                // Only the first component of the built summary is used.
                val (warmUpSummary) = it.buildSummary()
                binding.warmUp.summary = warmUpSummary
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        enabledState
            .onEach {
                // Inside with(viewModel), this refers to the shared view model, so each
                // enabled-state value is applied to it.
                it.applyTo(this)
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        val nativeAdUpdates = viewModel.nativeAdFlow
            .onEach(::handleNativeAdInfo)
        // launchWhenStarted suspends collection below STARTED rather than cancelling it, unlike
        // the flowWithLifecycle chains above.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            nativeAdUpdates.collect()
        }
    }

    private fun handleNativeAdInfo(info: NativeAdInfo?) {
        if (info != null) {
            showNativeAd(info)
        } else {
            hideNativeAd()
        }
    }

    private fun hideNativeAd() = with(binding) {
        // The old ad views are dropped before the block is hidden, so a stale ad does not linger
        // when the block is shown again.
        adItem.removeAllViews()
        nativeAdBlock.isVisible = false
    }

    private fun CheckedPreferenceItem.setTimeValue(time: Duration) {
        summary = timeFormatter.format(time)
        // Only a non-zero time offers clearing. For example, 0 ms shows the formatted zero with no
        // clear action.
        setClearable(time != Duration.ZERO)
    }

    private fun setupViews() = with(binding) {
        warmUp.clicks(hapticFeedback)
            .onEach {
                showTimePicker(KEY_REQUEST_PICK_WARM_UP, viewModel.state.warmUpDuration)
            }
            .onEach { logger.logEvent("StopwatchWarmUpBottomSheetOpen") }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The time picker reports the chosen warm-up time back under this request key
        setFragmentResultListener(KEY_REQUEST_PICK_WARM_UP) { _, bundle ->
            val time = bundle.getLong("TIME_PICKER_BUNDLE_TIME").milliseconds
            val state = viewModel.state
            // An unchanged time writes back the same state object, so no copy is made.
            viewModel.state = if (state.warmUpDuration != time) state.copy(warmUpDuration = time) else state
            logger.logEvent("StopwatchWarmUpBottomSheetSave")
        }

        // The label is set once up front so it is correct before the tier flow emits. Each
        // emission then re-reads isPremium rather than using the emitted value.
        val showProLabel = !userTierProvider.isPremium()
        progressAlerts.setProLabelVisible(showProLabel)
        userTierProvider.userTierFlow
            .onEach { progressAlerts.setProLabelVisible(!userTierProvider.isPremium()) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        progressAlerts
            .clicks(hapticFeedback)
            .onEach {
                // The tier is checked at click time, so a purchase made since the view opened
                // takes effect immediately.
                if (userTierProvider.isPremium()) {
                    viewModel.toggleProgressAlerts()
                } else {
                    inAppController.showPurchase(requireActivity(), "stopwatchProgressAlerts")
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        saveButton
            .clicks(hapticFeedback)
            .onEach { viewModel.save() }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun showNativeAd(adInfo: NativeAdInfo) = with(binding) {
        // The block's visibility follows the ad view's own shown callback, so it stays hidden
        // until the ad reports it was displayed.
        adItem.onNativeAdShown = { shown ->
            binding.nativeAdBlock.isVisible = shown
        }
        adItem.bindAd(adInfo, AdPlacement.STOPWATCH_PREFERENCES)
    }
}
