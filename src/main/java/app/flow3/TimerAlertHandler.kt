package app.flow3

import app.timer5.TimerModel
import app.timer5.TimerState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Starts, keeps or cancels the progress alerts of a timer whenever its model changes.
 */
class TimerAlertHandler(
    private val owner: TimerAlertController
) : suspend (TimerModel) -> Unit {

    override suspend fun invoke(model: TimerModel) {
        // Keyed by timer id. At most one entry, with one tracker and one job, exists per timer.
        val map = owner.activeAlerts
        val tracker = map[model.id]
        // Stopped and expired timers skip this block and fall through to removal.
        if (model.state != TimerState.STOPPED && model.state != TimerState.EXPIRED) {
            val alerts = model.progressAlerts
            // Alerts apply when there is a warm-up or half, quarter or last-seconds alerts are
            // on. Rounds alerts count only with a warm-up, a cooldown or more than one round. The
            // timer must also be running or already tracked, so an untracked paused timer gets
            // nothing.
            if ((model.warmUpLength.isPositive() || alerts.isHalfEnabled || alerts.isQuartersEnabled || alerts.isLastSecondsEnabled ||
                    alerts.isRoundsEnabled && (model.warmUpLength.isPositive() || model.cooldownLength.isPositive() || model.rounds > 1)) &&
                (model.state == TimerState.RUNNING || tracker != null)
            ) {
                // Reuse the stored tracker so repeated updates drive one tracker.
                val progressTracker = tracker?.handle ?: owner.trackerFactory.progressTracker(model)
                // Fed the latest model on every change, not only on creation.
                progressTracker.updateModel(model)
                // Only one event collector per timer. An existing job keeps running.
                val job = tracker?.job ?: progressTracker.notifyPercentage
                    .onEach(ProgressEventLambda(owner))
                    .launchIn(owner.scope)
                // Rewritten each time, with the same tracker and job when they already existed.
                map[model.id] = TimerAlertController.TimerAlertJob(progressTracker, job)
                return
            }
        }
        // Every other case drops the entry and cancels any job it held. Untracked timers need
        // nothing done.
        map.remove(model.id)?.job?.cancel()
    }
}
