package com.zenrolio.timerplus.ui.main

import android.view.View
import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import app.settings2.SnackbarMessage
import com.google.android.material.snackbar.Snackbar

class SnackbarMessageCollector(private val activity: MainActivity) : suspend (SnackbarMessage) -> Unit {

    override suspend fun invoke(value: SnackbarMessage) {
        val contentView = ActivityCompat.requireViewById<View>(activity, android.R.id.content)
        // The 5000 is a custom duration in milliseconds.
        val snack = Snackbar.make(contentView, value.messageRes, 5000)
        // The action is attached only when the message reports it is usable for this activity.
        if (value.isActionAvailable(activity)) {
            snack.setAction(value.actionLabel, value.action())
        }
        // (AppUtils.showSnackbar) Only the last shown snackbar is tracked, and it is held weakly so
        // views are not kept alive. Showing a new one does not dismiss the previous one.
        lastSnackbar = WeakReference(snack)
        snack.show()
    }
}

/**
 * The snackbar shown last (AppUtils' lastSnackbar): a null message dismisses it.
 */
internal var lastSnackbar: WeakReference<Snackbar>? = null
