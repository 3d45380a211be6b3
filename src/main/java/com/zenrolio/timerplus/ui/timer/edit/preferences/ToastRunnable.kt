/*
 * Packs showing a toast into a Runnable so it can be posted for later; each run builds a new Toast
 * from the application, the message resource and the duration.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import android.widget.Toast
import com.zenrolio.foundation.android.BaseApplication

internal class ToastRunnable(
    private val activity: BaseApplication,
    private val messageId: Int,
    private val duration: Int
) : Runnable {
    override fun run() {
        val toast = Toast.makeText(activity, messageId, duration)
        toast.show()
    }
}
