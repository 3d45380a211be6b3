/*
 * Runs the action that taskType selects, casting target and argument to the types that branch
 * expects. A value of the wrong type fails with ClassCastException only when run is called. The
 * branches tag views, deliver a font, schedule a timer, pass on failures and remote values, finish
 * fragment transitions, wrap a task, and forward to static helpers. Any taskType outside 0 to 11
 * goes to the rollouts subscription handler.
 */
package app.ui

import android.graphics.Typeface
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.f_2
import androidx.fragment.app.strictmode.Violation
import androidx.fragment.app.t0_2
import app.font.FontRetrievalCallback
import app.remote.RemoteValuesProvider
import app.sun.LocaleProvider
import app.tasks.TaskOptions
import app.tasks.TimeoutTimer
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import com.zenrolio.foundation.android.userinteraction.rating.EmpowerRatingScreen
import com.zenrolio.foundation.android.userinteraction.rating.view.StarView
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import kotlin.jvm.internal.Ref
import timeout.FailureListener
import timeout.TimeoutAcceptor

/**
 * Runnable, выполняющий одно из действий, выбранное по taskType.
 */
class DispatchRunnable(
    private val taskType: Int,
    private val target: Any?,
    private val argument: Any?
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val view = target as ViewTagTransition
                // This local shadows the constructor's target and holds the setsTag id.
                val target = view.setsTag
                val event = argument as Array<View>
                var i: Int
                // Each loop is skipped when its id is View.NO_ID. If setsTag and clearsTag are the
                // same id, the timestamp just written is cleared, so the tag ends up null.
                if (target != View.NO_ID) {
                    i = 0
                    while (i < event.size) {
                        event[i].setTag(view.setsTag, System.nanoTime())
                        ++i
                    }
                }
                if (view.clearsTag != View.NO_ID) {
                    i = 0
                    while (i < event.size) {
                        event[i].setTag(view.clearsTag, null)
                        ++i
                    }
                }
            }
            1 -> (target as FontRetrievalCallback).onFontRetrieved(argument as Typeface)
            2 -> (target as TimeoutTimer).schedule(argument as TaskOptions<out Any?>)
            // When target is null, the ?. call does nothing and the argument is ignored.
            3 -> (target as FailureListener?)?.onFailure(argument as Exception?)
            4 -> (target as TimeoutAcceptor?)?.accept(argument as RemoteValuesProvider)
            5 -> {
                val transition = target as f_2.c_2
                val operation = argument as t0_2.c_2
                transition.a()
                // The message is logged only when FragmentManager reports logging enabled at level
                // 2.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation $operation has completed")
                }
            }
            6 -> {
                var passwordVisibilityDispatcher = target as LocaleProvider
                val task = argument as Runnable
                // Because of finally, scheduleNext runs even if task throws, and the exception
                // still leaves run.
                try {
                    task.run()
                } finally {
                    passwordVisibilityDispatcher.scheduleNext()
                }
            }
            7 -> CrashlyticsCore.f(target as CrashlyticsCore, argument as Map<String, String>)
            8 -> CrashlyticsCore.d(target as CrashlyticsCore, argument as SettingsProvider?)
            9 -> FeedbackActivity.k(target as FeedbackActivity, argument as Ref.BooleanRef)
            10 -> {
                val violation: Violation = argument as Violation
                Log.e(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in ${target as String?}",
                    violation
                )
                // The violation is logged before it is thrown, so it reaches the log even though
                // the throw ends run on the calling thread.
                throw violation
            }
            11 -> {
                val view2: StarView = target as StarView
                val screen: EmpowerRatingScreen = argument as EmpowerRatingScreen
                // A k below 4 takes j's value and a k of 4 or more takes i's: for example, k = 3
                // uses j and k = 4 uses i. Both values must be Numbers.
                val color: Int = if (screen.k < 4) {
                    (screen.j.value as Number).toInt()
                } else {
                    (screen.i.value as Number).toInt()
                }
                view2.setColorFilter(color)
            }
            else -> RolloutsStateSubscriptionsHandler.c(
                target as RolloutsStateSubscriber?,
                argument as RolloutsState?
            )
        }
    }
}
