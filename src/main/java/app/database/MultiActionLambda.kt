/*
 * Packs unrelated small callbacks into one Function1 whose behaviour is fixed at construction by
 * kind: database inserts and statement binding, fragment result wiring, analytics parameter
 * building, and handler, lock and broadcast cleanup. In every branch, first and second are the
 * captured values and input is the argument supplied on each call. Each branch casts these to the
 * types it expects, so a kind paired with the wrong values fails with ClassCastException when
 * invoked. Branches that act only through side effects return Unit, and the rest return what their
 * final call returns.
 */
package app.database

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.os.PowerManager
import androidx.fragment.app.setFragmentResultListener
import app.analytics.DefaultEventBuilder
import app.analytics.EventBuilder
import app.coroutines.HandlerDispatcher
import app.coroutines.HandlerRunnable
import app.coroutines.LockImpl
import app.data.model.SqliteDatabase
import app.data.model.SqliteProgram
import app.data.sqlite.DatabaseConnection
import app.music.model.UserMusic
import app.stopwatch.dao.StopwatchTimerDao
import app.stopwatch.entity.LapEntity
import app.stopwatch.entity.SettingsEntity
import app.stopwatch.state.StopwatchState
import app.stopwatch.state.StopwatchStatus
import app.subscription.SubscriptionState
import app.subscription.view.PlanListView
import app.time.format.TimeRangeFormatterImpl
import app.timer.TimerRefreshUseCase
import app.timer.TimerStateHandler
import app.timer4.TimerDao
import app.timer.entity.TimerLaps
import app.timer.entity.TimerSettings
import app.timer.model.Timer
import app.timer.model.TimerPreference
import app.timerlist.ModelsCallback
import app.timerlist.ScreenType
import app.timerlist.TimerListFragment
import app.timerlist.TimerListAdapter
import app.ui.stopwatch.BackPressedCallback
import app.ui.stopwatch.StopwatchEditFragment
import alarmsound.DiscardChangesBackCallback
import app.ui.timer.DiscardChangesResultListener
import alarmsound.TimerEditFragment
import app.usermusic.UserMusicDaoImpl
import com.zenrolio.timerplus.ui.timer.edit.preferences.TimerPreferencesFragment

// Runs one of several small callbacks, selected by [kind], on the captured [first] and [second] values.
class MultiActionLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                // The table name comes from first and the values from second; the result of insert
                // is returned as is.
                val db = input as SqliteDatabase
                db.insert(first as String, second as ContentValues)
            }
            1 -> {
                val db = input as SqliteDatabase
                val bindings = first as StatementWrapper.Bindings
                val statement = db.compileStatement(bindings.sql)
                val length = bindings.bindingTypes.size
                // Parameter positions start at 1, and slot 0 of each binding array is never read;
                // with four entries in bindingTypes, positions 1, 2 and 3 are bound. A type code
                // outside 1 to 5 leaves that position unbound.
                for (index in 1 until length) {
                    // 1 = long, 2 = double, 3 = text, 4 = blob, 5 = null
                    when (bindings.bindingTypes[index]) {
                        1 -> statement.bindLong(index, bindings.longBindings[index])
                        2 -> statement.bindDouble(index, bindings.doubleBindings[index])
                        // The !! throws NullPointerException if a text or blob slot marked with
                        // that type holds null.
                        3 -> statement.bindString(index, bindings.stringBindings[index]!!)
                        4 -> statement.bindBlob(index, bindings.blobBindings[index]!!)
                        5 -> statement.bindNull(index)
                    }
                }
                // second receives the compiled and bound statement, and its result becomes the
                // result of invoke.
                @Suppress("UNCHECKED_CAST")
                (second as (SqliteProgram) -> Any?).invoke(statement)
            }
            2 -> {
                val callback = second as DiscardChangesBackCallback
                val fragment = first as TimerEditFragment
                // Cases 2 and 3 differ only in the fragment and callback types and in the 0 or 1
                // passed to DiscardChangesResultListener. Both use the same request key, and
                // setting a listener under a key replaces any earlier listener for that key on the
                // fragment.
                fragment.setFragmentResultListener(
                    "KEY_REQUEST_DISCARD_CHANGES",
                    DiscardChangesResultListener(callback, fragment, 0)
                )
                Unit
            }
            3 -> {
                val callback = second as BackPressedCallback
                val fragment = first as StopwatchEditFragment
                fragment.setFragmentResultListener(
                    "KEY_REQUEST_DISCARD_CHANGES",
                    DiscardChangesResultListener(callback, fragment, 1)
                )
                Unit
            }
            4 -> {
                // Adds the timer's time, formatted by the handler's formatter, as the "time"
                // parameter.
                val builder = input as EventBuilder
                val formatter = (first as TimerStateHandler).timeFormatter
                val time = (second as Timer).time
                val formatted = (formatter as TimeRangeFormatterImpl).format(time)
                val param = EventBuilder.stringParam("time", formatted)
                (builder as DefaultEventBuilder).addParam(param)
                Unit
            }
            5 -> {
                // Same as case 4, except that the formatter is taken from TimerRefreshUseCase.
                val builder = input as EventBuilder
                val formatter = (first as TimerRefreshUseCase).timeFormatter
                val timer = second as Timer
                val formatted = (formatter as TimeRangeFormatterImpl).format(timer.time)
                val param = EventBuilder.stringParam("time", formatted)
                (builder as DefaultEventBuilder).addParam(param)
                Unit
            }
            6 -> {
                val builder = input as EventBuilder
                // Reads the current value of the view model's timer state flow; when no timer is
                // present, the "id" parameter is 0.
                val timer = (first as TimerListFragment).viewModel.timerState.flow.value as Timer?
                val id = timer?.id ?: 0
                val idParam = EventBuilder.intParam(id, "id")
                val eventBuilder = builder as DefaultEventBuilder
                eventBuilder.addParam(idParam)
                eventBuilder.addParam(EventBuilder.stringParam("type", (second as ScreenType).value))
                Unit
            }
            7 -> {
                val preference = second as TimerPreference
                val builder = input as EventBuilder
                // Returns whatever addPreferenceParams returns.
                TimerPreferencesFragment.addPreferenceParams(first as TimerPreferencesFragment, preference, builder)
            }
            8 -> {
                val connection = input as DatabaseConnection
                (first as UserMusicDaoImpl).insertAdapterOfUserMusic.insert(connection, second as UserMusic)
                Unit
            }
            9 -> {
                val models = input as List<*>
                (first as TimerListAdapter).pendingModels = null
                (second as ModelsCallback).invoke(models)
                Unit
            }
            10 -> {
                val connection = input as DatabaseConnection
                (first as StopwatchTimerDao).insertAdapterOfSettingsEntity.insert(connection, second as SettingsEntity)
                Unit
            }
            11 -> {
                val connection = input as DatabaseConnection
                (first as StopwatchTimerDao).insertAdapterOfLapEntity.insert(connection, second as LapEntity)
                Unit
            }
            12 -> {
                val builder = input as EventBuilder
                // Adds the number of timers as a string, for example "3" for three items.
                val count = (first as List<*>).size.toString()
                val countParam = EventBuilder.stringParam("Timers", count)
                val eventBuilder = builder as DefaultEventBuilder
                eventBuilder.addParam(countParam)
                eventBuilder.addParam(
                    EventBuilder.booleanParam(
                        "StopwatchStarted",
                        (second as StopwatchState).status != StopwatchStatus.STOPPED
                    )
                )
                Unit
            }
            13 -> {
                val connection = input as DatabaseConnection
                (first as TimerDao).insertAdapterOfTimerLaps.insert(connection, second as TimerLaps)
                Unit
            }
            14 -> {
                val connection = input as DatabaseConnection
                (first as TimerDao).insertAdapterOfTimerSettings.insert(connection, second as TimerSettings)
                Unit
            }
            15 -> {
                (first as HandlerDispatcher).handler.removeCallbacks(second as HandlerRunnable)
                Unit
            }
            16 -> {
                val index = input as Int
                (first as SubscriptionState).selectedIndex = index
                val view = second as PlanListView?
                if (view != null) {
                    view.selectedIndex = index
                }
                Unit
            }
            17 -> {
                // Unlocks using the owner recorded in the waiter.
                val owner = (second as LockImpl.Waiter).owner
                (first as LockImpl).unlock(owner)
                Unit
            }
            else -> {
                (first as BroadcastReceiver.PendingResult).finish()
                (second as PowerManager.WakeLock).release()
                Unit
            }
        }
    }
}
