/*
 * Produces one of fifteen values chosen by id from an untyped target and casts the target to the
 * type each case needs, so a wrong target throws ClassCastException. The cases cover system
 * services and preferences, database statements and open helpers, a configured confetti system,
 * and reflective bind methods. A few cases run a side effect and return null or Unit.
 */
package app.notifications

import android.app.AlarmManager
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import app.confetti.ParticleSystem
import app.data.QueryHolder
import app.promo.PromoPreferencesImpl
import app.settings.PreferenceStore
import app.shapes.CircleShape
import app.particles.DrawableShape
import app.particles.Size
import app.shapes.SquareShape
import app.sqlite.FrameworkDatabase
import app.survey.SurveyRepository
import app.ui.NestedFragment
import viewbinding2.ActivityViewBindingFactory
import viewbinding3.FragmentBinder
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.survey.SurveyActivity
import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationFactory
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.reflect.KType

/** Produces a value for [target]; [id] selects which value is computed. */
class SwitchSupplier(
  private val target: Any,
  private val id: Int
) : () -> Any? {

  override fun invoke(): Any? {
    return when (id) {
      0 -> ContextCompat.getSystemService((target as StopwatchNotificationFactory).context, AlarmManager::class.java)
        ?: throw IllegalStateException("The service AlarmManager could not be retrieved.")
      1 -> SurveyRepository((target as SurveyActivity).surveyConfig)
      // Reads the ref's current element on each call, so later writes to the ref are seen.
      2 -> (target as Ref.FloatRef).element
      3 -> (target as PromoPreferencesImpl).context.getSharedPreferences("promo_preferences", 0)
      4 -> {
        val holder = target as QueryHolder
        val sql = holder.createQuery()
        val database = holder.database
        // Both checks run before the writable database is requested, so misuse fails before any
        // work is done.
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        database.openHelper.writableDatabase.compileStatement(sql)
      }
      5 -> PreferenceManager.getDefaultSharedPreferences((target as PreferenceStore).context)
      6 -> {
        val database = target as FrameworkDatabase
        val helper: SQLiteOpenHelper
        // With a name and useNoBackupDirectory set, the file goes under noBackupFilesDir by
        // absolute path; otherwise the name is passed unchanged, including null.
        if (database.name != null && database.useNoBackupDirectory) {
          val noBackupFilesDir = database.context.noBackupFilesDir
          val absolutePath = File(noBackupFilesDir, database.name).absolutePath
          helper = FrameworkDatabase.OpenHelper(
            database.context,
            absolutePath,
            FrameworkDatabase.DatabaseHolder(null),
            database.callback,
            database.allowDataLossOnRecovery
          )
        } else {
          helper = FrameworkDatabase.OpenHelper(
            database.context,
            database.name,
            FrameworkDatabase.DatabaseHolder(null),
            database.callback,
            database.allowDataLossOnRecovery
          )
        }
        // Set before the helper is returned, ahead of its first open.
        helper.setWriteAheadLoggingEnabled(database.writeAheadLoggingEnabled)
        helper
      }
      7 -> {
        (target as ComponentActivity).reportFullyDrawn()
        // reportFullyDrawn is called only for its effect, and null is the value returned.
        null
      }
      8 -> (target as NestedFragment).requireParentFragment()
      9 -> {
        val dialog = target as InteractionDialog
        val particleSystem = ParticleSystem(dialog.konfettiView)
        particleSystem.addColors(15752562, 16770400, 13760511, 6010319)
        // checkNotNull throws IllegalStateException if a drawable resource cannot be loaded.
        val firstShape = DrawableShape(checkNotNull(ContextCompat.getDrawable(dialog, 2131231135)))
        val secondShape = DrawableShape(checkNotNull(ContextCompat.getDrawable(dialog, 2131231136)))
        val thirdShape = DrawableShape(checkNotNull(ContextCompat.getDrawable(dialog, 2131231137)))
        particleSystem.addShapes(SquareShape, CircleShape, firstShape, secondShape, thirdShape)
        particleSystem.addSizes(Size(12, 6.0f), Size(10, 5.0f), Size(8, 4.0f))
        particleSystem.applyDirection()
        particleSystem.applySpeed()
        particleSystem.applyFadeOut()
        particleSystem.applyTimeToLive()
        particleSystem
      }
      // Returns the target itself, unchanged.
      10 -> target
      // getMethod throws NoSuchMethodException when the binding class has no public bind(View).
      11 -> (target as ActivityViewBindingFactory).viewBindingClass.getMethod("bind", View::class.java)
      12 -> {
        (target as View).setOnClickListener(null)
        // Returns Unit, not null as case 7 does.
        Unit
      }
      // Same lookup as case 11. The final branch takes the list's first element, so an empty list
      // throws IndexOutOfBoundsException.
      13 -> (target as FragmentBinder).viewBindingClass.getMethod("bind", View::class.java)
      else -> ((target as ArrayList<*>)[0] as KType).classifier
    }
  }
}
