/*
 * Pauses the user timer, logs a stop event with its attributes, then shows an interstitial for the
 * stop placement.
 */
package analytics.events

import app.ads.AdPlacement

suspend fun TimerListViewModel.stopListItemTimer() {
    timerUseCases.pauseUseCase.pauseTimer(userTimer)
    logger.logEvent("ListItemTimerStop", timerToAttributes(userTimer))
    interstitialController.showInterstitial(AdPlacement.LIST_ITEM_TIMER_STOP)
}
