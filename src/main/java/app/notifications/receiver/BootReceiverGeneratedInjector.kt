package app.notifications.receiver

import com.zenrolio.timerplus.feature.notifications.BootReceiver

/**
 * Members injector of the boot receiver; the application's singleton component implements it.
 */
interface BootReceiverGeneratedInjector {
    fun injectBootReceiver(receiver: BootReceiver)
}
