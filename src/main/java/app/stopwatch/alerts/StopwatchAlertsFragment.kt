/*
 * Screen for editing a stopwatch's progress alerts: an on/off switch, a multi-choice dialog for
 * sound and vibration, and an interval picker. It shares ModeState with its parent fragment.
 * Dialog choices come back as fragment results keyed by request strings, and each one is written
 * through viewModel.updateStopwatch as a copy of the current stopwatch. The UI redraws from
 * viewModel.progressAlerts flows that are collected only while the view is at least STARTED. Click
 * flows, by contrast, are collected for the whole view lifetime.
 */
package app.stopwatch.alerts

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import viewbinding.bindFragment
import viewbinding3.FragmentBinder
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.time.format.ClockFormatter
import extensions.clicks
import extensions.setResultListener
import app.fragments2.MultiChoiceDialogFragment
import app.ui.header.HeaderState
import app.ui.stopwatch.ModeState
import com.zenrolio.timerplus.databinding.FragmentStopwatchAlertsBinding
import com.google.android.material.transition.MaterialSharedAxis
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.util.FontLoader

class StopwatchAlertsFragment :
    Hilt_StopwatchAlertsFragment() {

    @Inject lateinit var soundPlayer: ClockFormatter
    @Inject lateinit var vibrationController: EventLogger
    @Inject lateinit var hapticFeedback: HapticFeedback

    private val binding by bindFragment(FragmentBinder(FragmentStopwatchAlertsBinding::class.java)::bind)

    // Shared with the parent fragment, which owns the stopwatch being edited
    internal val viewModel: ModeState by viewModels(ownerProducer = { requireParentFragment() })

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as owner, so the callback is active only while the
        // fragment is started. While it is active, back pops the parent's back stack instead of
        // being handled by the activity.
        activity?.onBackPressedDispatcher?.addCallback(this) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forward transitions are used for entering and exiting and backward ones for returning,
        // all on the same axis, so moving in and out of this screen animates in opposite
        // directions.
        exitTransition = MaterialSharedAxis(0, true)
        reenterTransition = MaterialSharedAxis(0, false)
        enterTransition = MaterialSharedAxis(0, true)
        returnTransition = MaterialSharedAxis(0, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val binding2 = binding

        // Each haptic-backed click of the switch goes to EnableSwitchCollector together with the
        // binding.
        binding2.enableSwitch.clicks(hapticFeedback)
            .onEach(EnableSwitchCollector(this, binding2))
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each enabled value first goes to SwitchAlertsMapper, then enables or disables the
        // alert-type and interval rows.
        AlertsEnabledFlow(viewModel.progressAlerts)
            .onEach(SwitchAlertsMapper(binding2))
            .onEach { isEnabled ->
                // The nested views of each item follow the item's enabled state
                val alertsBinding = binding
                alertsBinding.alertTypes.isEnabled = isEnabled
                for (child in alertsBinding.alertTypes.children) {
                    child.isEnabled = isEnabled
                }
                alertsBinding.intervalButton.isEnabled = isEnabled
                for (child in alertsBinding.intervalButton.children) {
                    child.isEnabled = isEnabled
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        val binding3 = binding
        // The order of these labels fixes the indices: 0 is sound and 1 is vibration, both in
        // checkedItems and in the result list read below.
        val switchNames = arrayOf<CharSequence>(
            getString(2132017439),
            getString(2132017591),
        )

        binding3.alertTypes.clicks(hapticFeedback)
            .onEach {
                // Clicks are ignored while no alerts state is loaded.
                val value = viewModel.progressAlerts.value ?: return@onEach
                val checkedItems = booleanArrayOf(value.isSoundEnabled, value.isVibrationEnabled)
                val fragmentManager = childFragmentManager
                val dialog = MultiChoiceDialogFragment()
                dialog.items = switchNames
                dialog.checkedItems = checkedItems
                dialog.requireSelection = true
                dialog.titleRes = 2132017595
                // Must match the key passed to setResultListener below, or the choice is never
                // applied.
                dialog.requestKey = "KEY_REQUEST_ALERTS"
                FontLoader.showDialog(dialog, fragmentManager, MultiChoiceDialogFragment::class.simpleName)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        setResultListener("KEY_REQUEST_ALERTS") { _, bundle ->
            val checkedList = bundle.getIntegerArrayList("BUNDLE_CHECKED_LIST") ?: emptyList()
            val soundEnabled = checkedList.contains(0)
            val vibrationOn = checkedList.contains(1)
            // Example: a checked list of [1] gives sound off and vibration on. copy keeps the rest
            // of the stopwatch, including isEnabled and interval.
            val stopwatch = viewModel.stopwatch
            viewModel.updateStopwatch(
                stopwatch.copy(
                    progressAlerts = stopwatch.progressAlerts.copy(
                        isSoundEnabled = soundEnabled,
                        isVibrationEnabled = vibrationOn,
                    ),
                ),
            )
        }

        // Redraws the alert-types summary with the same labels whenever the alerts change.
        viewModel.progressAlerts
            .onEach(AlertTypesSummaryCollector(binding3, switchNames))
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        val binding4 = binding

        binding4.intervalButton.clicks(hapticFeedback)
            .onEach { IntervalPickerCoroutine(this).invokeSuspend() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        setResultListener("KEY_REQUEST_PICK_INTERVAL") { _, bundle ->
            val interval = bundle.getLong("TIME_PICKER_BUNDLE_TIME").milliseconds
            val stopwatch = viewModel.stopwatch
            viewModel.updateStopwatch(
                stopwatch.copy(
                    progressAlerts = stopwatch.progressAlerts.copy(interval = interval),
                ),
            )
        }

        IntervalDurationFlow(viewModel.progressAlerts)
            .onEach { IntervalSummaryCoroutine(this, binding4).apply { duration = it }.invokeSuspend() }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The header and action visibility live in the parent-owned ModeState, so this screen sets
        // its own title and icon and hides the action there.
        viewModel.headerSink.value = HeaderState(
            titleRes = 2132017595,
            iconRes = 2131230987,
        )
        viewModel.isActionVisible.value = false
    }

    companion object
}
