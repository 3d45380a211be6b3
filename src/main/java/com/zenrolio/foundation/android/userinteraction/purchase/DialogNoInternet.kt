/*
 * Shows a plain dialog on a context wrapped in the given theme, optionally forcing day or night
 * mode. The no-internet layout is inflated into it. Whether the dialog is closed by its button, by
 * back or by an outside tap, it passes through the dismiss listener, which is what calls onClose.
 */
package com.zenrolio.foundation.android.userinteraction.purchase

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import com.zenrolio.foundation.android.components.RedistButton
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.databinding.DialogNoInternetBinding
import vibration.FeedbackHelper

/**
 * The "no internet" dialog a purchase screen shows when the store cannot be reached; its button
 * and its dismissal hand over to [onClose].
 */
object DialogNoInternet {

    /**
     * A null isDarkTheme keeps the activity's own night mode. The sound and vibration flags go to
     * the feedback helper as they are.
     */
    fun show(activity: Activity, theme: Int, isDarkTheme: Boolean?, isSoundEnabled: Boolean?, isVibrationEnabled: Boolean?, onClose: () -> Unit) {
        val context = ContextThemeWrapper(activity, theme)
        isDarkTheme?.let {
            // applyOverrideConfiguration must run before the wrapper's resources are first used,
            // so it comes before inflation.
            context.applyOverrideConfiguration(android.content.res.Configuration().apply {
                uiMode = if (it) android.content.res.Configuration.UI_MODE_NIGHT_YES else android.content.res.Configuration.UI_MODE_NIGHT_NO
            })
        }
        // Inflating through the wrapped context gives the layout the theme and the night override.
        val binding = DialogNoInternetBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_no_internet, null))
        val feedback = FeedbackHelper().apply { setup(activity, isVibrationEnabled, isSoundEnabled) }
        val dialog = Dialog(context)
        dialog.setContentView(binding.root)
        // Set before show, so dismissal from any path reaches onClose.
        dialog.setOnDismissListener { onClose() }
        // The button plays its feedback and then dismisses. onClose comes only from the dismiss
        // listener.
        ViewCompat.requireViewById<RedistButton>(binding.root, R.id.x_7f0b00b6).setOnClickListener {
            feedback.reportUserStatus()
            dialog.dismiss()
        }
        dialog.show()
    }
}
