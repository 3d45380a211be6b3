/*
 * Derives timer phases and alert events from a TimerModel and the current wall-clock time. The
 * model lays out one timeline: warm-up, then rounds separated by rests, then cooldown, plus any
 * extra length. totalDuration sums that timeline, and remainingTime subtracts the stored elapsed
 * time plus, while running, the time since the last start. getPhase maps the elapsed position onto
 * the timeline, and two polling flows call it on each tick: observeState feeds the screen every 20
 * ms, and notifyPercentage turns phase progress into one-shot alerts every 50 ms. Both flows read
 * the shared model property on every tick, so a model passed to updateModel takes effect on the
 * next tick.
 */
package app.flow3

import app.support2.DispatcherProvider
import app.support2.TimeProvider
import app.timer5.TimerModel
import app.timer5.TimerState
import app.timer6.AlertEvent
import app.timer6.Cooldown
import app.timer6.Expired
import app.timer6.ProgressSource
import app.timer6.Rest
import app.timer6.Round
import app.timer6.ScreenModel
import app.timer6.SegmentChange
import app.timer6.WarmUp
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.times
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ProgressTracker(
    private val dispatcherProvider: DispatcherProvider,
    private val timeProvider: TimeProvider,
    model: TimerModel,
) : ProgressSource{
    /**
     * Replaced only through updateModel; each tick of both flows and each read of progress uses
     * whatever value is current at that moment.
     */
    var model: TimerModel = model
        private set

    val progress: Float
        get() {
            val current = model
            // Overall fraction elapsed, capped at 1.0 so an overrun timer reports full; the model
            // is read once so both calls use the same snapshot.
            return (1.0 - remainingTime(current) / totalDuration(current)).coerceAtMost(1.0).toFloat()
        }

    companion object {
        private val shortDelay = 20.milliseconds
        private val longDelay = 50.milliseconds

        /**
         * Rests count only between rounds. Example: warm-up 10 s, 3 rounds of 60 s with 30 s rest,
         * cooldown 20 s and no extra give 10 + 60 + 180 + 20 = 270 s.
         */
        fun totalDuration(model: TimerModel): Duration {
            val totalPauseTime = model.warmUpLength +
                    model.restLength * (model.rounds-1) +
                    model.length * model.rounds +
                    model.cooldownLength + model.extraLength

            return totalPauseTime
        }
    }

    fun updateModel(model: TimerModel) {
        this.model = model
    }

    // Emits alert events for the current phase while the timer is running.
    val notifyPercentage: Flow<Any>
        get() {
            // Polls every 50 ms and skips ticks when the timer has expired, or when no alert is
            // enabled and there is no warm-up, since warm-up countdown beeps fire whatever the
            // last-seconds setting.
            val phases = flow {
                while (true) {
                    emit(Unit)
                    delay(longDelay)
                }
            }.filter { model.state != TimerState.EXPIRED }
                .filter {
                    val current = model
                    val alerts = current.progressAlerts
                    alerts.isRoundsEnabled ||
                            alerts.isHalfEnabled ||
                            alerts.isQuartersEnabled ||
                            alerts.isLastSecondsEnabled ||
                            current.warmUpLength != Duration.ZERO
                }
                .map { getPhase(model) }

            return flow<Any> {
                // These flags live inside the flow builder, so each alert fires once per segment
                // and each new collection starts fresh.
                var lastPhase: ScreenModel? = null
                var notifiedInState = false
                var notified25 = false
                var notified50 = false
                var notified75 = false
                var notified3000ms = false
                var notified2000ms = false
                var notified1000ms = false

                phases.collect { phase ->
                    val current = model
                    // A stopped timer clears every flag so a restart alerts again from the
                    // beginning; paused ticks keep the flags but emit nothing.
                    if (current.state == TimerState.STOPPED) {
                        lastPhase = null
                        notifiedInState = false
                        notified25 = false
                        notified50 = false
                        notified75 = false
                        notified3000ms = false
                        notified2000ms = false
                        notified1000ms = false
                    }
                    if (current.state != TimerState.RUNNING) return@collect

                    val alerts = current.progressAlerts

                    // The first running tick only records the phase, so no SegmentChange is
                    // emitted for the segment the timer starts in.
                    if (lastPhase == null) {
                        lastPhase = phase
                    }
                    val samePhase = lastPhase?.javaClass == phase.javaClass
                    // Comparing classes alone cannot tell Round 1 from Round 2, so a higher round
                    // number also counts as a new segment.
                    val newRound = phase is Round && phase.round > ((lastPhase as? Round)?.round ?: 0)

                    // A new segment resets all notifications
                    if (!samePhase || newRound) {
                        // Transitions into or out of Expired, and entry into warm-up, announce
                        // nothing. The tick that detects a change returns before checking
                        // thresholds, so alerts for the new segment start on the next tick.
                        if (alerts.isRoundsEnabled && lastPhase !is Expired && phase !is Expired && phase !is WarmUp) {
                            emit(SegmentChange(phase))
                        }
                        lastPhase = phase
                        notifiedInState = false
                        notified25 = false
                        notified50 = false
                        notified75 = false
                        notified3000ms = false
                        notified2000ms = false
                        notified1000ms = false
                        return@collect
                    }

                    if(alerts.isHalfEnabled && !notifiedInState && phase.progress >= 0.5f){
                        notifiedInState = true
                        emit(AlertEvent.HALFWAY)
                    }
                    if(alerts.isQuartersEnabled){
                        if(!notified25 && phase.progress >= 0.25f){
                            notified25 = true
                            emit(AlertEvent.FIRST_QUARTER)
                        }
                        // With halfway alerts on, the 50% point is already announced as HALFWAY,
                        // so SECOND_QUARTER is emitted only when those are off.
                        if(!alerts.isHalfEnabled && !notified50 && phase.progress >= 0.5f){
                            notified50 = true
                            emit(AlertEvent.SECOND_QUARTER)
                        }
                        if(!notified75 && phase.progress >= 0.75f){
                            notified75 = true
                            emit(AlertEvent.THIRD_QUARTER)
                        }
                    }

                    if(alerts.isLastSecondsEnabled || phase is WarmUp){
                        val remainingMillis = phase.remainingTime.inWholeMilliseconds
                        // Full length of the phase in milliseconds
                        val progressMillis = remainingMillis / (1 - phase.progress)

                        // Each countdown beep at 3, 2 and 1 s fires only if the phase is at least
                        // that long. For example, 2500 ms left at progress 0.75 gives 2500 / 0.25
                        // = 10000 ms, so the 3 s beep fires once 3000 ms or less remain.
                        if(!notified3000ms && progressMillis >= 3000f && remainingMillis <= 3000){
                            notified3000ms = true
                            emit(AlertEvent.COUNTDOWN)
                        }
                        if(!notified2000ms && progressMillis >= 2000f && remainingMillis <= 2000){
                            notified2000ms = true
                            emit(AlertEvent.COUNTDOWN)
                        }
                        if(!notified1000ms && progressMillis >= 1000f && remainingMillis <= 1000){
                            notified1000ms = true
                            emit(AlertEvent.COUNTDOWN)
                        }
                    }
                }
            }.flowOn(dispatcherProvider.default)
        }

    fun remainingTime(model: TimerModel = this.model): Duration {
        val totalDuration = totalDuration(model)
        val spec = model
        val elapsedTime = model.elapsedTime
        val state = spec.state
        // Paused or stopped timers keep their elapsed time frozen in the model, so the clock is
        // not read.
        if (state == TimerState.PAUSED || state == TimerState.STOPPED) {
            return totalDuration - elapsedTime
        }
        val now = timeProvider.currentTimeMillis()
        val bookmarkTime = spec.lastStartTime

        // While running, the time since lastStartTime is added to the stored elapsed time; the
        // result goes negative once the timer overruns, which getPhase reports as Expired.
        val remainingTime = totalDuration - elapsedTime - (now - bookmarkTime).milliseconds
        return remainingTime
    }


    /**
     * Emits on every state change, and on every 20 ms tick while running or expired so the
     * countdown keeps moving; repeated paused or stopped frames are dropped.
     */
    override fun observeState(): Flow<ScreenModel> {
        val phases = flow {
            while (true) {
                emit(Unit)
                delay(shortDelay)
            }
        }.map { getPhase(model) }
        return flow {
            var state: TimerState? = null
            phases.collect {
                if(state != it.state){
                    state = it.state
                    emit(it)
                } else if(state == TimerState.RUNNING || state == TimerState.EXPIRED){
                    emit(it)
                }
            }
        }.flowOn(dispatcherProvider.default)
    }



    fun getPhase(model: TimerModel): ScreenModel {
        val total = totalDuration(model)
        val elapsed = total - remainingTime(model)

        val remaining = remainingTime(model)

        // True when the timeline is a single round with no warm-up or cooldown; the Expired phase
        // receives its negation.
        val is2CDHitGone = !model.warmUpLength.isPositive() && !model.cooldownLength.isPositive() && model.rounds <= 1

        if(remaining.isNegative()){
            return Expired(
                TimerState.EXPIRED,
                remaining,
                1f,
                !is2CDHitGone
            )
        }
        if(elapsed < model.warmUpLength){
            val remaining2 = model.warmUpLength - elapsed
            val progress = 1f - (remaining2 / model.warmUpLength).toFloat()
            return WarmUp(
                model.state,
                remaining2,
                progress
            )
        }

        // Cooldown is checked before the rounds, so the last cooldownLength of the timeline always
        // maps to it.
        if(total - model.cooldownLength <= elapsed){
            val remaining2 = total - elapsed
            val progress = 1f - (remaining2 / model.cooldownLength).toFloat()
            return Cooldown(
                model.state,
                remaining2,
                progress
            )
        }

        // With extra length set, everything between warm-up and cooldown is reported as round 1,
        // using remaining time and progress for the whole timer rather than for a round.
        if(model.extraLength != Duration.ZERO){
            return Round(
                model.state,
                remaining,
                1f - (remaining / total).toFloat(),
                1
            )
        }

        val progressInRounds = elapsed - model.warmUpLength
        lateinit var phase: ScreenModel
        for(i in 1..model.rounds){
            // Round i ends i lengths plus i-1 rests after the warm-up; the first i whose end lies
            // at or beyond the current position is taken.
            if(progressInRounds <= model.length * i + (i-1) * model.restLength){
                val remaining2 = (i * model.length) + (i-1) * model.restLength - progressInRounds
                // More than a full round still to go means the position is in the rest before
                // round i, reported with index i-1. Example: 60 s rounds, 30 s rest, 75 s in: i=2
                // gives 150 - 75 = 75 s > 60, so Rest 1 with 15 s left and progress 0.5.
                if(remaining2 > model.length){
                    val rr2 = remaining2 - model.length

                    val progress = 1f - (rr2 / model.restLength).toFloat()
                    phase = Rest(
                        model.state,
                        rr2,
                        progress,
                        i-1
                    )
                } else{
                    // Example: with the same layout at 100 s in, 50 s remain in Round 2 at
                    // progress of about 0.17.
                    val progress = 1f - (remaining2 / model.length).toFloat()
                    phase = Round(
                        model.state,
                        remaining2,
                        progress,
                        i
                    )
                }
                break
            }
        }

        return phase
    }
}
