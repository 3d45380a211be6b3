/*
 * Binds one timer to a recycled list row. Each bind builds a fresh per-row TimerListViewModel,
 * fills the static views and wires clicks and view-model flows to coroutines in the holder's own
 * lifecycle scope. The holder owns a LifecycleRegistry that recreateLifecycle destroys and
 * replaces at the start of every bind, so whatever the previous model started stops before new
 * work begins. Clicks go either into the view model (main button, extra time, menu actions,
 * delete) or out through the screen's callbacks (name, row, ringtone and vibration actions). A
 * delete either opens a confirm dialog, whose result comes back through the fragment manager under
 * a per-timer key, or runs at once.
 */
package com.zenrolio.timerplus.ui.timer.list.widget

import android.content.Context
import androidx.core.view.isVisible
import app.ads.InterstitialController
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import color.toColorInt
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.ItemTimerBinding
import com.zenrolio.timerplus.ui.timer.list.item.LifecycleAwareViewHolder
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.compat.Preferences
import app.fragments2.ConfirmDialogFragment
import app.timer.factory.TimerAlarmFactory
import analytics.events.TimerListCallbacks
import extensions.clicks
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.timerlist.TimerActionMenu
import app.timer.ui.OnTimeClickListener
import app.timer5.ColorLabel2
import app.timer5.TimerModel
import ui.TimerItemMapper
import analytics.events.TimerListViewModel
import analytics.events.TimerUseCases
import analytics.events.isExpired
import kotlin.time.Duration.Companion.milliseconds

class TimerItemViewHolder(
    private val context: Context,
    private val view: TimerItemView,
    private val fragmentManager: FragmentManager,
    lifecycleOwner: LifecycleOwner,
    private val onPopupActionClickListener: (PopupAction) -> Unit,
    private val onNameClickListener: (Int) -> Unit,
    private val onItemClickListener: (TimerModel) -> Unit,
    private val dependencies: Dependencies,
) : LifecycleAwareViewHolder(view, lifecycleOwner.lifecycle) {

    /**
     * Kept so recreateLifecycle can remove and re-add the holder as an observer of the same parent
     * lifecycle on every bind.
     */
    private val parentLifecycle = lifecycleOwner.lifecycle

    /**
     * The row's services come from the screen that builds the adapter.
     */
    private val itemState: HapticFeedback get() = dependencies.hapticFeedback
    private val deleteDialogState: Preferences get() = dependencies.preferences

    /**
     * Replaced rather than reset on each bind, because a registry that has reached DESTROYED
     * cannot move to another state again.
     */
    private var lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    override val registry: LifecycleRegistry get() = lifecycleRegistry

    val binding: ItemTimerBinding = ItemTimerBinding.bind(view)

    /**
     * One menu per holder, reused across binds; its itemClicks flow is collected again on each
     * bind, and the old collector ends with the old registry.
     */
    private val popupMenuController = TimerActionMenu(context, binding.popupMenuButton)

    /**
     * Holds the key registered by the last bind so recreateLifecycle can clear that listener
     * before the next one is set.
     */
    private var requestKey = ""

    /**
     * recreateLifecycle must run first so that every lifecycleScope and registry used below
     * belongs to this bind and not to the row's previous timer.
     */
    fun bind(model: TimerModel) {
        recreateLifecycle()
        val context2 = lifecycleScope

        val viewModel = TimerListViewModel(
            context2,
            model,
            dependencies.useCases,
            dependencies.logger,
            dependencies.timerFactory,
            dependencies.interstitialController,
        )

        // An EMPTY label hides the strip; any other label is resolved to a color through the
        // context.
        if (model.colorLabel != ColorLabel2.EMPTY) {
            binding.colorLabel.isVisible = true
            binding.colorLabel.color = model.colorLabel.toColorInt(context)
        } else {
            binding.colorLabel.isVisible = false
        }

        binding.progress.setModel(TimerItemMapper.map(model))
        binding.name.text = model.name

        // The current state is applied synchronously so a recycled row does not show its previous
        // timer's state until the STARTED collector at the end of bind delivers.
        val stateFlow = viewModel.timerStateIn
        view.setViewStateNow(
            stateFlow.value
        )
        // Set only here from the state at bind time; the state collector below does not touch this
        // visibility.
        binding.extraTimes.isVisible = stateFlow.value.isExpired()
        binding.extraTimes.onTimeClickListener = OnTimeClickListener { viewModel.onExtraTimeClick(it) }

        binding.name.clicks(itemState)
            .onEach {
                this
            }
            .onEach { onNameClickListener(model.id) }
            .launchIn(lifecycleScope)

        binding.leftButton.clicks(itemState)
            .onEach {
                viewModel.onLeftButtonClick()
            }
            .launchIn(lifecycleScope)

        // For timer id 7 the key is "KEY_REQUEST_DELETE_7", the same string onDeleteRequested
        // gives the dialog, so the confirmed result reaches this listener and calls delete on this
        // bind's view model.
        requestKey = "$KEY_REQUEST_DELETE${model.id}"
        fragmentManager.setFragmentResultListener(
            requestKey,
            this
        ) { _, _ -> viewModel.delete() }

        binding.rightButton.clicks(itemState)
            .onEach {
                viewModel.onSecondaryButtonClick()
            }
            .launchIn(lifecycleScope)

        binding.popupMenuButton.clicks(itemState)
            .onEach {
                this
            }
            .onEach {
                // Passes whether the timer's alarm value is above zero.
                popupMenuController.show(model.alarm > 0)
            }
            .launchIn(lifecycleScope)

        popupMenuController.itemClicks
            .onEach {
                this
            }
            .onEach {
                // Ids not listed are ignored. popup_show sends the inverse of model.visible as
                // captured when the row was bound.
                when (it) {
                    R.id.popup_show -> viewModel.onPopupShowClick(!model.visible)
                    R.id.popup_duplicate -> viewModel.onPopupDuplicateClick()
                    R.id.popup_delete -> onDeleteRequested(viewModel, model)
                    R.id.popup_change_ringtone -> onPopupActionClickListener(
                        PopupAction.IdPopupActionAlt(
                            model.id
                        )
                    )
                    R.id.popup_change_vibration_pattern -> onPopupActionClickListener(
                        PopupAction.IdPopupAction(
                            model.id
                        )
                    )
                }
            }
            .launchIn(lifecycleScope)

        // Only the last click of a burst spaced under 500 ms passes, after 500 ms of quiet; the
        // filter then drops it if the row no longer has an adapter position.
        binding.root.clicks(itemState)
            .debounce(500.milliseconds)
            .filter { bindingAdapterPosition != RecyclerView.NO_POSITION }
            .onEach { onItemClickListener(model) }
            .launchIn(lifecycleScope)


        // Each view-model flow is collected only while the holder's registry is at least STARTED
        // and is paused whenever it drops below that.
        viewModel.buttonState
            .onEach { (icon, textRes) ->
                binding.leftButton.setIconDrawable(icon)
                binding.leftButton.setText(textRes)
            }
            .flowWithLifecycle(lifecycleRegistry, Lifecycle.State.STARTED)
            .launchIn(lifecycleScope)

        viewModel.progressIn
            .onEach(binding.time::setValue)
            .flowWithLifecycle(lifecycleRegistry, Lifecycle.State.STARTED)
            .launchIn(lifecycleScope)

        viewModel.phaseProgressIn
            .onEach {
                binding.progress.setProgressOnLayout(it.phaseProgress, it.totalProgress)
            }
            .flowWithLifecycle(lifecycleRegistry, Lifecycle.State.STARTED)
            .launchIn(lifecycleScope)
        // Keeps the view's state in step after the one-time setViewStateNow above.
        stateFlow
            .onEach((view::state)::set)
            .flowWithLifecycle(lifecycleRegistry, Lifecycle.State.STARTED)
            .launchIn(lifecycleScope)
    }

    private fun onDeleteRequested(viewModel: TimerListViewModel, model: TimerModel) {
        // With confirmation on, nothing is deleted here; the deletion happens later in the result
        // listener registered in bind.
        if (deleteDialogState.needConfirmTimerDelete) {
            ConfirmDialogFragment.show(
                fragmentManager, "$KEY_REQUEST_DELETE${model.id}",
                context.getString(
                    R.string.delete_alarm_confirm_message,
                    model.name
                ),
                context.getString(R.string.alarm_delete)
            )
        } else {
            viewModel.scope.launch {
                viewModel.deleteTimer()
            }
        }
    }

    // Replaces the holder's lifecycle so that collectors and the result listener of the previous bind stop
    fun recreateLifecycle() {
        // Skips a registry that never reached CREATED, as before the first bind; destroying one
        // that did ends the collectors and owner-bound listener tied to it.
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }

        // Removing before adding keeps the holder registered on the parent once, however many
        // times it is bound.
        parentLifecycle.removeObserver(this)
        lifecycleRegistry = LifecycleRegistry(this).also {
            it.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }
        parentLifecycle.addObserver(this)

        // Clears the last bind's key, so a dialog result for the previous timer cannot reach a
        // stale view model.
        fragmentManager.clearFragmentResultListener(requestKey)
    }

    companion object {
        private const val KEY_REQUEST_DELETE = "KEY_REQUEST_DELETE_"
    }

    /**
     * What every row needs from the screen: haptics, the delete-confirmation setting, the timer use
     * cases, the logger, the factory of the clock-driven progress and the interstitial controller.
     */
    class Dependencies(
        val hapticFeedback: HapticFeedback,
        val preferences: Preferences,
        val useCases: TimerUseCases,
        val logger: EventLogger,
        val timerFactory: TimerAlarmFactory,
        val interstitialController: InterstitialController,
    )

    /**
     * Builds a holder for each inflated row from the screen's callbacks and dependencies.
     */
    class Factory(private val callbacks: TimerListCallbacks, private val dependencies: Dependencies) {
        /**
         * Every call returns a new holder; all holders from one factory share the same callbacks
         * and dependencies.
         */
        fun create(view: TimerItemView) = TimerItemViewHolder(
            callbacks.context,
            view,
            callbacks.fragmentManager,
            callbacks.lifecycleOwner,
            callbacks.onPopupActionClickListener,
            callbacks.onNameClickListener,
            callbacks.onItemClickListener,
            dependencies,
        )
    }

    /**
     * In bind, IdPopupAction carries the id for the vibration-pattern item and IdPopupActionAlt
     * the id for the ringtone item.
     */
    sealed class PopupAction(id: Int) {

        class IdPopupAction(val id: Int) : PopupAction(id)
        class IdPopupActionAlt(val id: Int) : PopupAction(id)
    }

    /** The events of the row menu's edit and delete items. */
    sealed class MenuEvent {
        object Edit : MenuEvent()
        object Delete : MenuEvent()
    }
}
