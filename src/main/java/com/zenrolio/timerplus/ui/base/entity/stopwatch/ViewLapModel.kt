/*
 * Parcelable lap row for the stopwatch view, holding the lap's duration, the running total and
 * best and worst flags, which default to false.
 */
package com.zenrolio.timerplus.ui.base.entity.stopwatch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ViewLapModel(
    val index: Int,
    val lapTime: Long,
    val accumulatedTime: Long,
    val isBestTime: Boolean = false,
    val isWorstTime: Boolean = false,
) : Parcelable
