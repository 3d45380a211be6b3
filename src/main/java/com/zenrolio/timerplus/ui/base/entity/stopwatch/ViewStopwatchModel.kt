/*
 * Parcelable snapshot of a stopwatch for the UI that combines its state, its timing values, its
 * progress-alert settings and its list of laps.
 */
package com.zenrolio.timerplus.ui.base.entity.stopwatch

import android.os.Parcelable
import model.StopwatchState
import kotlinx.parcelize.Parcelize

@Parcelize
data class ViewStopwatchModel(
    val state: StopwatchState,
    val lastStartTime: Long,
    val elapsedTime: Long,
    val warmUpLength: Long,
    val progressAlerts: ViewStopwatchProgressAlertsModel,
    val laps: List<ViewLapModel>,
) : Parcelable
