/*
 * Handles the user choosing to rate the app. It records the choice, waits briefly, and, if an
 * activity can handle the configured store intent, stores a time mark, schedules
 * StoreVisitRunnable one second later on the screen's main looper, logs the store open and
 * launches the store. Whether or not the store opened, it then emits RateAppEvent and finishes the
 * screen with RESULT_OK.
 */
package markers

import app.analytics.Analytics
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Process
import events.AppEvents
import com.zenrolio.foundation.advertising.inhouse.IntentActivityUtils.startActivitySafely
import com.zenrolio.foundation.android.userinteraction.rating.EmpowerRatingScreen
import kotlinx.coroutines.delay
import locking.LockHolder
import platform.PlatformSpecific
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter

suspend fun openStoreCoroutine(
  screen: EmpowerRatingScreen,
  context: Context,
  previousRating: Int,
  iteration: Int,
) {
  screen.ratingSettings.preferences.putInt(RatingChoice.RATE_APP.value, "RATING_USER_CHOICE")
  PlatformSpecific.getInstance().getLogger().logCustomDimension("app_rated", "true")
  delay(200L)

  // When no activity resolves the intent, the time mark, runnable, analytics and store launch are
  // all skipped.
  if (screen.config.storeIntent.resolveActivity(context.packageManager) != null) {
    screen.ratingSettings.preferences.putLong("RATING_STORE_TIME_MARK", System.currentTimeMillis())
    // Create the shared lock holder on first use
    if (LockHolder.instance == null) {
      val holder = LockHolder()
      Process.myUid()
      LockHolder.instance = holder
    }
    synchronized(LockHolder.instance!!) {}
    Handler(screen.mainLooper).postDelayed(StoreVisitRunnable(screen, iteration), 1000L)
    // The iteration parameter comes from the stored show count, defaulting to 0, while the
    // iteration argument only goes to StoreVisitRunnable.
    val iterationText = screen.ratingSettings.preferences.getInt(0, "RATING_SHOW_COUNT").toString()
    Analytics.logEvent(
      CustomEvent(
        "RatingEmpowerStoreOpen",
        EventParameter.of(screen.ratingValue, "rating"),
        EventParameter("iteration", iterationText),
        EventParameter.of(previousRating, "prev_rating"),
      )
    )
    AppEvents.notifyGoToAppStore()
    startActivitySafely(context, screen.config.storeIntent)
  }

  app.events.AppEvents.emit(RateAppEvent)
  screen.setResult(Activity.RESULT_OK)
  screen.finish()
}
