/*
 * Keeps an editable copy of a stopwatch state next to the state it started from, and mirrors both
 * into SavedStateHandle so they survive process recreation. On a fresh start, init loads the state
 * through GetStopwatch in viewModelScope and records it as the baseline. After recreation, init
 * rebuilds the baseline and the current copy from the saved keys. updateModel is the only place
 * that changes the current copy, and it refreshes the model, elapsed-time, last-lap, reset and
 * change flows in one pass.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.zenrolio.timerplus.ui.base.entity.stopwatch.ViewStopwatchModel
import com.zenrolio.timerplus.ui.stopwatch.list.Lap
import entity.LastLap
import entity.StopwatchState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import mapper.toStopwatch
import mapper.toViewModel
import usecase.GetStopwatch
import usecase.SaveStopwatch
import kotlin.time.Duration

class StopwatchEditViewModel(
    private val savedState: SavedStateHandle,
    getStopwatch: GetStopwatch,
    private val saveStopwatch: SaveStopwatch,
    private val logger: Logger,
) : BaseViewModel() {

    /**
     * Null until the first state arrives, which on a fresh start is only after the asynchronous
     * load finishes, so observers must handle null.
     */
    private val modelState = MutableStateFlow<StopwatchState?>(null)
    val model: StateFlow<StopwatchState?> = modelState.asStateFlow()

    private val isSaving = MutableStateFlow(false)
    val isSavingFlow: StateFlow<Boolean> = isSaving.asStateFlow()

    private val selectedLapState = MutableStateFlow<Lap?>(null)
    val selectedLap: StateFlow<Lap?> = selectedLapState.asStateFlow()

    private val elapsedTimeState = MutableStateFlow(Duration.ZERO)
    val elapsedTime: StateFlow<Duration> = elapsedTimeState.asStateFlow()

    private val lastLapState = MutableStateFlow<LastLap?>(null)
    val lastLap: StateFlow<LastLap?> = lastLapState.asStateFlow()

    private val hasChangesState = MutableStateFlow(false)
    val hasChanges: StateFlow<Boolean> = hasChangesState.asStateFlow()

    private val canResetState = MutableStateFlow(false)
    val canReset: StateFlow<Boolean> = canResetState.asStateFlow()

    /**
     * Baseline for hasChanges, left at the default until the load or the restore in init sets it.
     */
    private var initialModel = StopwatchState.default
    private var currentModel = StopwatchState.default

    init {
        // The "model" key is written only by updateModel, so its presence marks an instance that
        // already loaded once and is being recreated.
        if (!savedState.contains("model")) {
            viewModelScope.launch {
                initialModel = getStopwatch.invoke()
                // Stored before updateModel writes "model", so whenever "model" exists
                // "initial_model" exists too, which the non-null assertions in the restore branch
                // rely on.
                savedState["initial_model"] = initialModel.toViewModel()
                updateModel(initialModel)
            }
        } else {
            initialModel = savedState.get<ViewStopwatchModel>("initial_model")!!.toStopwatch()
            updateModel(savedState.get<ViewStopwatchModel>("model")!!.toStopwatch())
            savedState["initial_model"] = initialModel.toViewModel()
        }
    }

    private fun updateModel(model: StopwatchState) {
        this.currentModel = model
        savedState["model"] = model.toViewModel()
        this.modelState.value = model
        // Reset is offered when any time has elapsed or a lap exists; zero elapsed with no lap
        // leaves it disabled.
        canResetState.value = this.currentModel.elapsed.isPositive() || this.currentModel.lastLap.hasLap
        // Compared with StopwatchState's equals against the baseline set in init.
        this.hasChangesState.value = this.currentModel != initialModel
        elapsedTimeState.value = this.currentModel.elapsed
        lastLapState.value = this.currentModel.lastLap
    }
}
