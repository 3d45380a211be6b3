/*
 * Parcelable progress-alert settings for the stopwatch view, with switches for alerts, sound and
 * vibration plus the alert interval.
 */
package com.zenrolio.timerplus.ui.base.entity.stopwatch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ViewStopwatchProgressAlertsModel(
    val isEnabled: Boolean,
    val isSoundEnabled: Boolean,
    val isVibrationEnabled: Boolean,
    val interval: Long,
) : Parcelable
