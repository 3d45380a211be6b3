/*
 * Wires the stopwatch screen when a stopwatch arrives: it builds the lap list from three adapters
 * in one concatenated adapter, then subscribes updater objects to the view model's flows and click
 * handlers to the buttons. Every collection runs in the view lifecycle scope and ends when the
 * view is destroyed. Flows wrapped in flowWithLifecycle are also paused below RESUMED or STARTED.
 * A reset asks for confirmation first, and the answer returns through a fragment result listener.
 */
package stopwatch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.zenrolio.timerplus.ui.stopwatch.list.StopwatchLayoutManager
import animation.ListItemAnimator
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.timer.laps.HeaderAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import model.Stopwatch
import extensions.clicks
import extensions.setResultListener
import extensions.throttleFirst
import kotlin.time.Duration.Companion.milliseconds

internal class ViewSetup(
    private val fragment: StopwatchFragment,
) : suspend (Stopwatch) -> Unit {

    override suspend fun invoke(stopwatch: Stopwatch) {
        // With isolation off, the adapters share one pool of view types, so their view type ids
        // must not collide unless they share a layout.
        val config = ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(false)
            .build()

        // The order fixes the positions: the header is row 0, the stopwatch row comes next and the
        // laps follow. LapListUpdater's scroll to position 0 relies on this.
        fragment.binding.lapList.adapter = ConcatAdapter(
            config,
            HeaderAdapter(),
            fragment.stopwatchAdapter,
            fragment.lapsAdapter,
        )

        fragment.binding.lapList.itemAnimator = ListItemAnimator().apply {
            // With change animations off, the frequent notifyItemChanged calls on the stopwatch
            // row redraw it in place instead of cross-fading.
            supportsChangeAnimations = false
        }

        fragment.binding.lapList.layoutManager =
            StopwatchLayoutManager(fragment.requireContext())

        fragment.binding.lapList.addItemDecoration(DividerItemDecoration(fragment.requireContext(), DividerItemDecoration.VERTICAL))

        val viewModel = fragment.viewModel
        // The three updaters run in this order on each display state, and only while the view is
        // resumed.
        viewModel.displayStateFlow
            .onEach(PickerStateUpdater(fragment))
            .onEach(ControlsStateUpdater(fragment))
            .onEach(ScreenStateUpdater(fragment))
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        // combine runs StateViewUpdater once both flows have a value, and again whenever either
        // one emits. The resulting Unit values only drive the collection.
        combine(viewModel.statusFlow, viewModel.displayStateFlow, StateViewUpdater(fragment))
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        viewModel.lapsStateFlow
            .onEach(LapListUpdater(fragment))
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        viewModel.elapsedTimeStateFlow
            .onEach(ElapsedTimeUpdater(fragment))
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        // Each emitted Lap becomes the current lap shown on the stopwatch row.
        viewModel.actionTriggerFlow
            .onEach(LapModelUpdater(fragment))
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        // The holder is the view model's NativeAdPlacement: its placement events stand for the
        // first commit's isNativeAdEnabled and its ad info flow for nativeAdInfoFlow.
        viewModel.nativeAdHolder.apply {
            // No handler is attached here, so any work happens upstream in this flow. It is
            // collected only while the view is resumed.
            placementEvents
                .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .launchIn(fragment.viewLifecycleOwner.lifecycleScope)
            adInfoFlow
                .onEach(fragment::handleNativeAdInfo)
                .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .launchIn(fragment.viewLifecycleOwner.lifecycleScope)
        }

        // Commands come from mainViewModel, not the screen's own view model, and the fragment
        // handles them only while started.
        fragment.mainViewModel.commandFlow
            .onEach(fragment::onHandleCommand)
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        val binding = fragment.binding
        // The advanced button's icon follows the stored warm-up and progress alerts.
        viewModel.storedStateFlow
            .onEach(AdvancedButtonUpdater(fragment, binding)::emit)
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        fragment.viewModel.pendingEventStateFlow
            .onEach(PendingEventUpdater(fragment, binding))
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        // Click flows skip flowWithLifecycle, so they stay collected until the view is destroyed.
        // For each click the handler runs before the reporter.
        binding.advancedButtonContainer.clicks(fragment.hapticFeedback)
            .onEach(AdvancedButtonClickHandler(fragment))
            .onEach(AdvancedButtonClickReporter(fragment))
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        val picker = binding.picker
        picker.startButton.clicks(fragment.hapticFeedback)
            .onEach(StartButtonClickHandler(fragment))
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        picker.lapButton.clicks(fragment.hapticFeedback)
            .onEach(LapButtonClickHandler(fragment))
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        // Reset taps are throttled to one per 500 ms window before the confirmation is asked for.
        picker.resetButton.clicks(fragment.hapticFeedback)
            .throttleFirst(500.milliseconds)
            .onEach(ResetStopwatchConfirmation(fragment)::emit)
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        // The ad container calls the view model directly when an ad is shown.
        binding.nativeAdContainer.onNativeAdShown = fragment.viewModel::onNativeAdShown

        // Results posted under this key reach ResetStopwatchRequestListener, so the sender must
        // use the identical string.
        fragment.setResultListener("KEY_REQUEST_RESET_STOPWATCH", ResetStopwatchRequestListener(fragment))
    }
}
