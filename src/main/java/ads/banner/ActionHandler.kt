/*
 * Wraps several unrelated actions in one single-argument function object, where the integer kind
 * picks which branch runs and the captured target and the argument are cast to the types that
 * branch needs. Most branches act on the target and return Unit: banner loading, closing the
 * survey screen, writing a float box, releasing or clearing lifecycle-tied holders, storing a
 * database, and registering a purchase status updater. Kinds 5 and 6 run a query in two passes.
 * The first pass collects row ids into id-keyed maps, the statement is rewound, the DAO helpers
 * get those maps, and the second pass builds the entities. Kind 8 returns the Boolean from a
 * package comparison.
 */
package ads.banner

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LifecycleOwner
import app.billing.ProductListener
import app.data.AppDatabase3
import app.data.model.SqliteDatabase
import app.purchase2.PurchaseManager
import app.stopwatch.dao.StopwatchTimerDao
import app.timer4.TimerDao2
import com.zenrolio.foundation.advertising.inhouse.LanviTecBannerApp
import com.zenrolio.foundation.advertising.inhouse.LanviTecBannerShowLogic
import com.zenrolio.foundation.android.advertising.banner.BannerAdContainer
import com.zenrolio.foundation.android.userinteraction.survey.SurveyActivity
import stopwatch.SettingsEntity
import stopwatch.StopwatchEntity
import stopwatch.StopwatchEntry
import stopwatch.StopwatchLapEntity
import kotlin.jvm.internal.Ref
import viewbinding.ViewBindingProperty
import timer.TimerEntity
import timer.TimerLaps
import timer.TimerSettings
import timer.TimerState
import lifecycle.LifecycleOwnerHolder
import sql.columnIndex
import Q1.a_2
import collection.LongSparseMap
import state.StopwatchStateStore

/**
 * Kinds 0 to 8 each have their own branch and any other value falls to the last one. Each branch
 * casts target and arg with `as`, so a kind paired with the wrong object types throws
 * ClassCastException instead of running.
 */
class ActionHandler(private val target: Any?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        val target = this.target
        when (kind) {
            0 -> {
                val owner = arg as LifecycleOwner
                val container = target as BannerAdContainer
                // A container that already holds a banner view is left alone, so running this
                // again never loads a second banner.
                if (container.bannerAdView != null) {
                    return Unit
                }
                // A nonzero measured width means the view has been laid out, so the banner can
                // load at once.
                if (container.measuredWidth != 0) {
                    container.loadBannerAd()
                    return Unit
                }
                // Width zero means layout has not happened yet, so the work is handed to a
                // listener on the view tree's global layout events instead of loading now.
                val listener = BannerLayoutListener(container, container)
                container.viewTreeObserver.addOnGlobalLayoutListener(listener)
                return Unit
            }
            1 -> {
                val callback = arg as OnBackPressedCallback
                SurveyActivity.Companion
                val activity = target as SurveyActivity
                activity.finish()
                return Unit
            }
            2 -> {
                // The FloatRef is a shared mutable box, so storing the value here lets any code
                // holding the same ref read the latest float.
                val value = arg as Float
                val ref = target as Ref.FloatRef
                ref.element = value
                return Unit
            }
            3 -> {
                val owner = arg as LifecycleOwner
                val holder = target as LifecycleOwnerHolder
                holder.release()
                return Unit
            }
            4 -> {
                val database = arg as SqliteDatabase
                val self = target as AppDatabase3
                // Keeps the connection supplied by the callback on the database object for later
                // use.
                self.database = database
                return Unit
            }
            5 -> {
                val dao = target as StopwatchTimerDao
                val databaseConnection = arg as a_2
                StopwatchTimerDao.Companion
                // Reads the stopwatch row together with its related settings and laps
                val statement = databaseConnection.i0("SELECT * FROM stopwatch")
                // The try/finally closes the statement on every path, including when a column
                // lookup or a DAO helper throws.
                return try {
                    val idColumnIndex = statement.columnIndex("id")
                    val timeColumnIndex = statement.columnIndex("last_start_time")
                    val stateColumnIndex = statement.columnIndex("state")
                    val elapsedColumnIndex = statement.columnIndex("elapsed_time")
                    val triggerColumnIndex = statement.columnIndex("warm_up_length")
                    var result: StopwatchEntry? = null
                    val settings = LongSparseMap<SettingsEntity>()
                    val laps = LongSparseMap<List<StopwatchLapEntity>>()
                    // The first pass visits every row only to seed the maps. The settings entry
                    // starts as null, and a lap list is created only when the id has none yet, so
                    // duplicate ids share the first list.
                    while (statement.d0()) {
                        settings.put(null, statement.getLong(idColumnIndex))
                        val id = statement.getLong(idColumnIndex)
                        if (!laps.containsKey(id)) {
                            laps.put(ArrayList(), id)
                        }
                    }
                    // Rewinds the cursor so the rows can be read again after the DAO helpers have
                    // used the connection.
                    statement.reset()
                    dao.fillProgressAlerts(databaseConnection, settings)
                    dao.fillLaps(databaseConnection, laps)
                    // Only the first row becomes a result. With an empty table the loop above adds
                    // nothing and this returns null. For example, a single row with id 4 seeds
                    // settings {4: null} and laps {4: []} before the DAO helpers run.
                    if (statement.d0()) {
                        val toList = StopwatchEntity(
                            id = statement.getLong(idColumnIndex).toInt(),
                            lastStartTime = statement.getLong(timeColumnIndex),
                            state = statement.getLong(stateColumnIndex).toInt(),
                            elapsedTime = statement.getLong(elapsedColumnIndex),
                            warmUpLength = statement.getLong(triggerColumnIndex),
                        )
                        // A missing lap list for the row's id throws IllegalStateException, while
                        // missing settings are passed through as null.
                        result = StopwatchEntry(
                            stopwatch = toList,
                            settings = settings.get(statement.getLong(idColumnIndex)) as SettingsEntity?,
                            laps = laps.get(statement.getLong(idColumnIndex))
                                ?: throw IllegalStateException("Required value was null."),
                        )
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            6 -> {
                val dao = target as TimerDao2
                val databaseConnection = arg as a_2
                TimerDao2.Companion
                // Reads all timers in display order together with their related rows
                val statement = databaseConnection.i0("SELECT * FROM timer ORDER BY order_index ASC, id ASC")
                return try {
                    val idColumn = statement.columnIndex("id")
                    val nameColumn = statement.columnIndex("name")
                    val resumeTimeColumn = statement.columnIndex("elapsed_time")
                    val timeColumn = statement.columnIndex("last_start_time")
                    val durationColumn = statement.columnIndex("length")
                    val stateColumn = statement.columnIndex("state")
                    val colorColumn = statement.columnIndex("color_label")
                    val elapsedColumn = statement.columnIndex("extra_length")
                    val triggerColumn = statement.columnIndex("warm_up_length")
                    val expiredTriggerColumn = statement.columnIndex("cooldown_length")
                    val extraLengthColumn = statement.columnIndex("rest_length")
                    val warmUpLengthColumn = statement.columnIndex("rounds")
                    val remainingColumn = statement.columnIndex("simple")
                    val originalColumn = statement.columnIndex("order_index")
                    val settings = LongSparseMap<TimerLaps>()
                    val laps = LongSparseMap<TimerSettings>()
                    // The first pass puts a null entry for each timer id into both maps, giving
                    // the DAO helpers the full set of ids before any entity is built.
                    while (statement.d0()) {
                        settings.put(null, statement.getLong(idColumn))
                        laps.put(null, statement.getLong(idColumn))
                    }
                    statement.reset()
                    dao.readProgressAlerts(databaseConnection, settings)
                    dao.readAlarmSettings(databaseConnection, laps)
                    val timerList = arrayListOf<TimerEntity>()
                    // The second pass turns every row into a TimerEntity in query order. An empty
                    // table yields an empty list, not null.
                    while (statement.d0()) {
                        timerList += TimerEntity(
                            timer = TimerState(
                                id = statement.getLong(idColumn).toInt(),
                                name = statement.T(nameColumn),
                                elapsedTime = statement.getLong(resumeTimeColumn),
                                lastStartTime = statement.getLong(timeColumn),
                                length = statement.getLong(durationColumn),
                                state = statement.getLong(stateColumn).toInt(),
                                colorLabel = statement.getLong(colorColumn).toInt(),
                                elapsedLength = statement.getLong(elapsedColumn),
                                warmUpLength = statement.getLong(triggerColumn),
                                cooldownLength = statement.getLong(expiredTriggerColumn),
                                extraLength = statement.getLong(extraLengthColumn),
                                rounds = statement.getLong(warmUpLengthColumn).toInt(),
                                simple = statement.getLong(remainingColumn).toInt(),
                                orderIndex = statement.getLong(originalColumn).toInt(),
                            ),
                            alarmSettings = settings.get(statement.getLong(idColumn)) as TimerLaps?,
                            progressAlerts = laps.get(statement.getLong(idColumn)) as TimerSettings?,
                        )
                    }
                    timerList
                } finally {
                    statement.close()
                }
            }
            7 -> {
                val fragment = arg as LifecycleOwner
                val delegate = target as ViewBindingProperty<*, *>
                // Setting the value to null drops the binding the delegate holds, and the
                // lifecycle owner passed in is not used.
                delegate.value = null
                return Unit
            }
            8 -> {
                val packageName = target as String
                val app = arg as LanviTecBannerApp
                // This is the one branch that returns a value computed from both target and arg.
                // The target is a package name, and the Boolean tells whether the app differs from
                // it.
                return LanviTecBannerShowLogic.isDifferentPackage(packageName, app)
            }
            else -> {
                val owner = arg as LifecycleOwner
                // Any kind outside 0 to 8 lands here. It wraps the target store in a
                // ProductListener of kind 1 and registers it on the shared PurchaseManager
                // instance, tied to the given lifecycle owner.
                PurchaseManager.Companion.getInstance().addStatusUpdater(owner, ProductListener(target as StopwatchStateStore, 1))
                return Unit
            }
        }
    }
}
