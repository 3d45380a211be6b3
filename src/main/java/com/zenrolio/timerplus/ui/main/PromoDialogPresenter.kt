/*
 * Shows a promo sheet for a given Promo and turns what the user does with it into logged events.
 * showPromo maps the promo to a PromoDialogConfig of resource ids and event names. It then logs
 * the show event, starts listening for dialog events, opens the InteractionDialog, and reports the
 * promo as shown through PromoRules. Accept, Decline and Dismiss each log an event, and Accept
 * also runs the caller's callback. Listening stops at the first Dismiss or when the activity's
 * lifecycleScope is cancelled.
 */
package com.zenrolio.timerplus.ui.main

import androidx.activity.ComponentActivity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import app.compat.EventLogger
import app.events.AppEvents
import app.promo.Promo
import app.promo.PromoRules
import com.zenrolio.foundation.android.ZenrolioActivity
import config.FontLoader
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogButton
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogConfig
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogImage
import dialog.ui.DialogEvent
import dialog.ui.DialogType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

class PromoDialogPresenter(
    private val coroutineScope: CoroutineScope,
    private val promoController: PromoRules,
    private val logger: EventLogger,
) {
    fun showPromo(activity: ComponentActivity, promo: Promo, onPrimaryButtonClick: () -> Unit) {
        // Nothing happens unless dialogs are enabled and the activity is not finishing: no event
        // is logged and promoShown is not called.
        if (FontLoader.dialogsEnabled && !activity.isFinishing) {
            val promoConfig: PromoDialogConfig? = when (promo) {
                // NONE and SUBSCRIPTION have no dialog here, so they log no show event and are
                // not recorded by promoShown.
                Promo.NONE -> null
                Promo.SUBSCRIPTION -> null

                Promo.REPEATS -> PromoDialogConfig(
                    titleRes = 2132017608,
                    messageRes = 2132017606,
                    imageRes = 2131231141,
                    buttonTextRes = 2132017792,
                    showEvent = "PromoRepeatsShow",
                    buttonClickEvent = "PromoRepeatsTryItClick",
                    closeEvent = "PromoRepeatsCloseClick",
                )

                Promo.COLOR_LABELS -> PromoDialogConfig(
                    titleRes = 2132017601,
                    messageRes = 2132017600,
                    imageRes = 2131231140,
                    buttonTextRes = 2132017792,
                    showEvent = "PromoColorShow",
                    buttonClickEvent = "PromoColorTryItClick",
                    closeEvent = "PromoColorCloseClick",
                )

                Promo.PROGRESS_ALERTS -> PromoDialogConfig(
                    titleRes = 2132017605,
                    messageRes = 2132017604,
                    imageRes = 2131231139,
                    buttonTextRes = 2132017792,
                    showEvent = "PromoAlertsShow",
                    buttonClickEvent = "PromoAlertsTryItClick",
                    closeEvent = "PromoAlertsCloseClick",
                )

                Promo.IGNORE_BATTERY_OPT -> PromoDialogConfig(
                    titleRes = 2132017598,
                    messageRes = 2132017597,
                    imageRes = 2131231130,
                    buttonTextRes = 2132017187,
                    showEvent = "PromoBatteryOptimizShow",
                    buttonClickEvent = "PromoBatteryOptimizAllowClick",
                    closeEvent = "PromoBatteryOptimizClose",
                )
            }
            // promoConfig is captured by name in the onEach lambda below, because there the
            // shadowing it refers to the DialogEvent, not the config.
            promoConfig?.let {
                logger.logEvent(it.showEvent)

                // Reacts to the dialog's events until it is dismissed
                val dialogEvents = AppEvents.events
                    .filterIsInstance<DialogEvent>()
                    .onEach {
                        // Decline and Dismiss both log closeEvent, but only Dismiss ends
                        // collection, through the takeWhile below.
                        when (it) {
                            is DialogEvent.Accept -> {
                                logger.logEvent(promoConfig.buttonClickEvent)
                                onPrimaryButtonClick()
                            }

                            is DialogEvent.Decline -> logger.logEvent(promoConfig.closeEvent)
                            // Dismiss is matched by equality rather than by type. Since onEach
                            // runs before takeWhile, the Dismiss is logged before the flow stops.
                            DialogEvent.Dismiss -> logger.logEvent(promoConfig.closeEvent)
                        }
                    }
                    .takeWhile { it !is DialogEvent.Dismiss }

                // Collection runs in the activity's lifecycleScope, so it is cancelled with the
                // activity even if no Dismiss ever arrives.
                dialogEvents.launchIn(activity.lifecycleScope)

                // Title and message are resolved to strings here, while the image and the positive
                // button are given resource ids.
                val config = InteractionDialogConfig.Builder(activity.getString(promoConfig.titleRes)).apply {
                    image = InteractionDialogImage(promoConfig.imageRes)
                    message = activity.getString(promoConfig.messageRes)
                    positiveButton = InteractionDialogButton(promoConfig.buttonTextRes)
                    type = DialogType.SHEET
                    // Stays null when the activity is not a ZenrolioActivity.
                    isChecked = (activity as? ZenrolioActivity)?.isDarkMode()
                    themeResId = 2132083522
                }.build()

                InteractionDialog.start(activity, config)

                // promoShown runs in the presenter's own scope, not the activity's lifecycleScope,
                // and is launched only after InteractionDialog.start has returned.
                coroutineScope.launch {
                    promoController.promoShown(promo)
                }
            }
        }
    }

    /**
     * Holds the dialog content for one promo as resource ids, plus the event names logged on show,
     * primary click and close.
     */
    data class PromoDialogConfig(
        @StringRes val titleRes: Int,
        @StringRes val messageRes: Int,
        @DrawableRes val imageRes: Int,
        @StringRes val buttonTextRes: Int,
        val showEvent: String,
        val buttonClickEvent: String,
        val closeEvent: String,
    )
}
