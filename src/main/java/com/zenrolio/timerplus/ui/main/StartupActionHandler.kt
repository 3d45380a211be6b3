/*
 * Runs one of four startup steps for the main activity, picked by `kind`. Kind 0 reports a
 * battery-optimization result and kind 1 reports a finished notification-permission step. Kind 2
 * asks for exact-alarm access on API 31 and up. Any other kind asks for notification permission on
 * API 33 and up, or reports the step done.
 */
package com.zenrolio.timerplus.ui.main

import android.app.AlarmManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.zenrolio.timerplus.R
import app.compat.BatteryOptResult
import config.FontLoader
import app.fragments2.MessageDialogFragment

internal class StartupActionHandler(
    private val activity: MainActivity,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Null when no system screen could take the request (the contract answers at once):
                // the state is still refreshed.
                activity.promoViewModel.reportPermissionStatus(value as BatteryOptResult?)
            }

            1 -> {
                // Needs no value; it only tells the activity the notification step is over.
                activity.onNotificationPermissionHandled()
            }

            2 -> {
                // Below API 31 nothing happens, since the exact-alarm check is only made from API
                // 31 on.
                if (Build.VERSION.SDK_INT >= 31) {
                    val alarmManager = ContextCompat.getSystemService(activity, AlarmManager::class.java)
                        ?: throw IllegalStateException("The service AlarmManager could not be retrieved.")
                    // The dialog is shown only when exact alarms are blocked and
                    // `FontLoader.dialogsEnabled` is set. Otherwise this step ends silently.
                    if (!alarmManager.canScheduleExactAlarms() && FontLoader.dialogsEnabled) {
                        val fragmentManager = activity.supportFragmentManager
                        val message = activity.getString(
                            R.string.timer_alarms_permission_dialog_message,
                            activity.getString(R.string.timer_alarms_permission_dialog_option),
                        )

                        MessageDialogFragment
                            .show(
                                fragmentManager,
                                message,
                            )

                        // The listener is tied to the activity's lifecycle. An answer under this
                        // key reaches `ExactAlarmPermissionListener`, which opens settings or
                        // closes the task.
                        activity.supportFragmentManager.setFragmentResultListener(
                            "KEY_ALARMS_PERMISSION",
                            activity,
                            ExactAlarmPermissionListener(activity),
                        )
                    }
                }
            }

            else -> {
                // On API 33 and up, the permission request is launched only when notifications are
                // off and dialogs are enabled. Every other case reports the step done right away.
                if (Build.VERSION.SDK_INT >= 33) {
                    val notificationManager = NotificationManagerCompat.from(activity)
                    if (!notificationManager.areNotificationsEnabled() && FontLoader.dialogsEnabled) {
                        activity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    } else {
                        activity.onNotificationPermissionHandled()
                    }
                } else {
                    activity.onNotificationPermissionHandled()
                }
            }
        }
    }
}
