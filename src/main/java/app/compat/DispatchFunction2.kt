/*
 * Picks its behaviour from a selector fixed at construction. Each branch casts the target and both
 * arguments to the types it needs, so a selector paired with the wrong arguments fails with a
 * ClassCastException. Branches 0 to 2 cause a side effect and return Unit. The last branch folds
 * one coroutine context element into a running count.
 */
package app.compat

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.analytics.trackEvent
import app.settings2.AlarmPreferences
import app.timerlist.TimerListFragment
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import na.j0_2
import na.n_2
import ra.C_2
import sa.s_2

/**
 * Two-argument callbacks chosen by [selector]: vibration dispatch for a [TimerController],
 * the time picker result of a [TimerListFragment], list scrolling, and the flow
 * emission context check.
 *
 * @param target the object the selected callback works on.
 */
class DispatchFunction2(private val target: Any?, private val selector: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (selector) {
            0 -> {
                val durationMillis = p1 as Long
                val amplitude = p2 as Int
                val controller = target as TimerController
                // Vibration happens only while the alarm preferences report it on; otherwise the
                // call does nothing and returns Unit.
                if ((controller.preferences as AlarmPreferences).isVibrationOn()) {
                    val duration = durationMillis.toDuration(DurationUnit.MILLISECONDS)
                    VibrationAmplitude(amplitude)
                    val vibrator = controller.vibrator as SystemDeviceVibrator
                    // The work is submitted to the vibrator's executor, so this call returns
                    // without waiting for the vibration to run.
                    vibrator.executor.submit(VibrateTask(vibrator, vibrator, duration, amplitude))
                }
                return Unit
            }
            1 -> {
                p1 as String
                val bundle = p2 as Bundle
                // The bundle carries the picked time in milliseconds under this key; if the key is
                // absent, getLong yields 0 and the selected time becomes a zero duration.
                val duration = bundle.getLong("TIME_PICKER_BUNDLE_TIME").toDuration(DurationUnit.MILLISECONDS)
                val fragment = target as TimerListFragment
                fragment.viewModel.selectedTime.value = duration
                // The event is logged only after the new time has been stored in the view model.
                trackEvent(fragment.logger, "TimerPanelTimeDialogSave")
                return Unit
            }
            2 -> {
                val position = p1 as Int
                val state = p2 as Int
                // The list scrolls only when the second argument is 1; for example, (position 5,
                // state 0) leaves the list where it is.
                if (state == 1) {
                    (target as RecyclerView).smoothScrollToPosition(position)
                }
                return Unit
            }
            else -> {
                // This is a fold step over the emitting context: p1 is the count so far, and the
                // returned value becomes the next step's count.
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // The same key is looked up in the context stored on the target, so each emitting
                // element is matched against its stored counterpart.
                val collectElement = (target as C_2).s[key]
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    // Walk up through scope coroutines until the collector's job or a foreign job is reached
                    var emissionParent: Job? = element as Job
                    while (emissionParent != null) {
                        if (emissionParent === collectJob || emissionParent !is s_2) {
                            break
                        }
                        val parentHandle = j0_2.b.get(emissionParent) as n_2?
                        emissionParent = parentHandle?.parent
                    }
                    // If the walk stopped anywhere other than the stored job, the emission came
                    // from another coroutine, and the check fails at once.
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParent + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    if (collectJob != null) {
                        // A Job element counts only when the stored context also had a job.
                        count++
                    }
                } else if (element !== collectElement) {
                    // Any non-Job element that differs from the stored one poisons the count. For
                    // example, a count of 3 becomes Int.MIN_VALUE, and later increments keep it
                    // far below zero.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
        }
    }
}
