/*
 * Shows the user's timers in a reorderable list with a duration picker for adding new ones, and
 * turns taps on rows, menus and buttons into screens opened through the activity's navigator.
 * onViewCreated builds the adapter and its row callbacks, then links view-model flows to the
 * views: the timer list feeds the adapter, the empty state shows or hides a native ad, and one-off
 * commands show a toast or open a form. Every flow runs in the view lifecycle scope, so it ends
 * with the view, and most run only while STARTED or RESUMED.
 */
package app.timerlist

import analytics.events.TimerListCallbacks
import analytics.events.TimerListDivider
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import alarmsound.TimerEditFragment
import app.timer.ui2.SlideDirection
import navigation.NavigateCommand
import navigation.Navigator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import command.Command
import animation.ListItemAnimator
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.ads.AdPlacement
import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo
import androidx.core.view.isVisible
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder
import viewbinding3.FragmentBinder
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.FragmentTimerListBinding
import com.zenrolio.timerplus.ui.main.MainEventsViewModel
import extensions.clicks
import extensions.setResultListener
import extensions.throttleFirst
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import observers.QuickAdapterDataObserver
import viewbinding.viewBinding
import app.timer3.TimerFullFragment
import app.timer5.TimerModel

/**
 * The view-model flows and click flows are collected from onViewCreated, so they are set up again
 * each time the view is rebuilt.
 */
@SuppressLint("NotifyDataSetChanged")
class TimerListFragment : HiltFragment() {

    /**
     * Logs the advanced-button click and is handed to the adapter.
     */
    @Inject
    lateinit var logger: EventLogger

    /**
     * Passed to each clicks() call, so button taps give haptic feedback.
     */
    @Inject
    lateinit var hapticFeedback: HapticFeedback

    /** What every row needs (haptics, the delete-confirmation setting, the timer use cases...). */
    @Inject
    lateinit var rowDependencies: TimerItemViewHolder.Dependencies

    /** Builds [TimerListViewModel] from the timer use cases. */
    @Inject
    lateinit var listViewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity through ownerProducer, so the activity and any fragment using the
     * same owner share this instance.
     */
    private val mainViewModel: MainEventsViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    /**
     * Scoped to this fragment and built by the injected factory; rows reindex through it after a
     * drag.
     */
    internal val listViewModel: TimerListViewModel by viewModels { listViewModelFactory }

    /** The activity's navigator, which opens screens over the main screen. */
    private val navigator: Navigator by activityViewModels()
    /**
     * Bound to the fragment's view, so it must only be read between onViewCreated and the view's
     * destruction.
     */
    private val binding by viewBinding(FragmentBinder(FragmentTimerListBinding::class.java)::bind)

    override fun onResume() {
        super.onResume()
        // Reset on every resume, not only the first, so returning from a screen opened over this
        // one sets it again.
        mainViewModel.flagState.value = false
        // Drawable resource id
        mainViewModel.permissionState.value = 2131231091
    }

    @SuppressLint("InvalidSetHasFixedSize")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = TimerListAdapter(
            viewHolderFactory = TimerItemViewHolder.Factory(
                TimerListCallbacks(
                    context = requireContext(),
                    fragmentManager = childFragmentManager,
                    lifecycleOwner = viewLifecycleOwner,
                    onItemClickListener = ::openFullScreenTimer,
                    onPopupActionClickListener = ::handlePopupActionClick,
                    onNameClickListener = ::openRenameTimerScreen
                ),
                rowDependencies
            ),
            logger = logger,
            onItemsMovedListener = listViewModel::reindexTimers
        )
        // Kept in a local so the observer below can scroll without reading the binding again.
        val recyclerView = binding.recyclerView
        // Scrolls to newly inserted timers; other changes are ignored
        adapter.registerAdapterDataObserver(
            QuickAdapterDataObserver(
                onChanged = {},
                onItemRangeChanged = { _, _ -> },
                onItemRangeInserted = { positionStart, _ -> recyclerView.smoothScrollToPosition(positionStart) },
                onItemRangeRemoved = { _, _ -> },
                onItemRangeMoved = { _, _, _ -> }
            )
        )

        // Rows can be dragged through the adapter's own touch callback, and finished moves go to
        // reindexTimers.
        recyclerView.apply {
            this.adapter = adapter
            setHasFixedSize(true)
            itemAnimator = ListItemAnimator()
            addItemDecoration(TimerListDivider(requireContext()))
            ItemTouchHelper(adapter.itemTouchCallback).attachToRecyclerView(this)
        }

        // Taps are throttled to one per second, so two taps 0.4 s apart create one timer; a zero
        // picker value is filtered out and creates nothing.
        binding.timerPicker.startButton
            .clicks(hapticFeedback)
            .throttleFirst(1.seconds)
            .map { binding.timerPicker.value }
            .filter { it.isPositive() }
            .onEach { listViewModel.createTimer(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // flowWithLifecycle stops collecting below STARTED and restarts when the view starts
        // again.
        listViewModel.commandFlow
            .onEach(::onHandleCommand)
            .flowWithLifecycle(
                lifecycle = viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.STARTED
            )
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The empty-state native ad shows while the list is empty and hides otherwise.
        listViewModel.emptyState
            .onEach { binding.nativeAdContainer.isVisible = it }
            .flowWithLifecycle(
                lifecycle = viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.STARTED
            )
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // submitList runs for every emission, but the dividers are only invalidated when the list
        // differs from the one before.
        listViewModel.timersState
            .onEach { adapter.submitList(it) }
            .distinctUntilChanged()
            .onEach { binding.recyclerView.invalidateItemDecorations() }
            .flowWithLifecycle(
                lifecycle = viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.STARTED
            )
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Collected only for the flow's own effects, and only while RESUMED, so they stop when the
        // fragment pauses.
        listViewModel.emptyStateFactory.placementEvents.flowWithLifecycle(
            lifecycle = viewLifecycleOwner.lifecycle,
            minActiveState = Lifecycle.State.RESUMED
        ).launchIn(viewLifecycleOwner.lifecycleScope)

        listViewModel.emptyStateFactory.adInfoFlow
            .onEach(::handleNativeAdInfo)
            .flowWithLifecycle(
                lifecycle = viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.STARTED
            )
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Dragging is off while a new order is being saved; every emission is written and the
        // last value wins.
        listViewModel.isDragEnabled
            .onEach { adapter.dragEnabled = it }
            .flowWithLifecycle(
                lifecycle = viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.RESUMED
            ).launchIn(viewLifecycleOwner.lifecycleScope)

        // The event is logged before the view model is told of the click.
        binding.advancedButton.clicks(hapticFeedback)
            .onEach { logger.logEvent("TimerPanelAdvancedClick") }
            .onEach { listViewModel.onAdvancedPanelClick() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A tap on the picker's time is passed to the view model as it is.
        binding.timerPicker.setOnTimeClickListener {
            listViewModel.onTimeClick()
        }

        // The ad container reports a shown ad straight to the view model.
        binding.nativeAdContainer.onNativeAdShown = listViewModel::onNativeAdShown
        setResultListener("KEY_REQUEST_PICK_TIME", ::recoverTimer)
    }

    /**
     * Handles the result posted under the pick-time request key and asks the view model to recover
     * that timer.
     */
    private fun recoverTimer(requestKey: String, result: Bundle) {
        // Results from any other key are ignored.
        if (requestKey != "KEY_REQUEST_PICK_TIME") {
            return
        }
        // A missing TIMER_ID reaches the view model as -1.
        listViewModel.recoverIncompleteDeletion(result.getInt("TIMER_ID", -1))
    }

    /** The empty-state ad is drawn when it comes and cleared when it goes. */
    private fun handleNativeAdInfo(info: NativeAdInfo?) {
        // A non-null ad is bound for the empty-timer placement.
        if (info != null) {
            binding.nativeAdContainer.bindAd(info, AdPlacement.TIMER_EMPTY)
        } else {
            // A null ad clears the container's views.
            binding.nativeAdContainer.removeAllViews()
        }
    }

    /** A tap on a row's name opens the timer's form to rename it. */
    private fun openRenameTimerScreen(timerId: Int) {
        // Opens the edit form in rename mode, sliding in along Y.
        navigator.navigate(NavigateCommand(TimerEditFragment.editTimerRename(timerId), SlideDirection.Y))
    }

    /**
     * The row menu's ringtone (IdPopupActionAlt) and vibration (IdPopupAction) items open the
     * timer's own alarm settings over its edit form.
     */
    private fun handlePopupActionClick(action: TimerItemViewHolder.PopupAction) {
        // Both action kinds carry a timer id and lead to the same screen.
        val timerId = when (action) {
            is TimerItemViewHolder.PopupAction.IdPopupAction -> action.id
            is TimerItemViewHolder.PopupAction.IdPopupActionAlt -> action.id
        }
        // Opens the edit form on its alarm settings, sliding in along Y.
        navigator.navigate(NavigateCommand(TimerEditFragment.editTimerAlarm(timerId), SlideDirection.Y))
    }

    /** Opens the tapped timer full screen, sliding along Y. */
    private fun openFullScreenTimer(timer: TimerModel) {
        // Only the timer's id is passed to the full-screen screen.
        navigator.navigate(NavigateCommand(TimerFullFragment.newInstance(timer.id), SlideDirection.Y))
    }

    /**
     * Commands of any other type do nothing.
     */
    private fun onHandleCommand(command: Command) {
        when (command) {
            is TimerLimitReachedAction -> Toast.makeText(requireContext(), R.string.timer_limit_reached_timerscreens, Toast.LENGTH_SHORT).show()
            // The timer panel's advanced button opens the same form as the toolbar's.
            is OpenAdvancedTimerAction -> navigator.navigate(NavigateCommand(TimerEditFragment.createAdvanced(), SlideDirection.Y))
        }
    }

    /**
     * Has no members.
     */
    companion object
}
