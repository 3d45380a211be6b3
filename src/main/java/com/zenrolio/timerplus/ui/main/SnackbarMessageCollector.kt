package com.zenrolio.timerplus.ui.main

import android.view.View
import androidx.core.app.ActivityCompat
import app.billing4.AppUtils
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
        AppUtils.showSnackbar(snack)
    }
}
