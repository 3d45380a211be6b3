/*
 * Decides whether the rating screen should appear, and on which attempt, from persisted rating and
 * launch data. The constructor reads every stored value once, so evaluate reflects storage as it
 * was at construction. evaluate checks the overrides first, then branches on the previous star
 * rating. Ratings of 1 to 4 and of 5 stars wait for configured session and day gaps. No rating
 * uses the first-show rules, a 90-day repeat and an escalating ladder of attempts.
 */
package markers

import com.zenrolio.foundation.android.ZenrolioApplication
import com.zenrolio.foundation.android.userinteraction.rating.RatingConfig
import app.feedback.FeedbackSettings
import app.feedback.IssuePreferences
import java.util.Date
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import app.launch.AppLaunchTracker
import app.launch.LaunchCounter

/**
 * The settings objects are cast to RatingSettingsImpl and AppLaunchTracker below, so passing other
 * implementations throws ClassCastException during construction.
 */
internal class RatingPolicy @JvmOverloads constructor(
  ratingConfig: RatingConfig,
  private val feedbackSettings: FeedbackSettings = IssuePreferences(),
  private val ratingSettings: RatingSettings = RatingSettingsImpl(ratingConfig.persistenceScope),
  userSettings: LaunchCounter = ZenrolioApplication.getInstance().launchTracker,
) {
  private val suppressed = ratingConfig.showAlways
  private val ratingValue = (ratingSettings as RatingSettingsImpl).preferences.getInt(0, "RATING_VALUE")
  private val ratingScreenDisplayed = (ratingSettings as RatingSettingsImpl).preferences.getBoolean("RATING_SCREEN_DISPLAYED", false)
  /**
   * With no stored date this defaults to the current time, so day checks against shownDate are
   * false at construction.
   */
  private val shownDate = Date((ratingSettings as RatingSettingsImpl).preferences.getLong("RATING_SHOWN_DATE", System.currentTimeMillis()))
  private val shownLaunchNumber = (ratingSettings as RatingSettingsImpl).preferences.getInt(0, "RATING_SHOWN_LAUNCH_NUMBER")
  private val storeTime = (ratingSettings as RatingSettingsImpl).preferences.getLong("RATING_STORE_TIME", 0L).milliseconds
  private val launchCount = (userSettings as AppLaunchTracker).launchCount
  private val firstLaunchDate = Date((userSettings as AppLaunchTracker).settings.getLong("application.firstLaunchTime", 0L))
  private val exceptionThrown = (userSettings as AppLaunchTracker).settings.getBoolean("application.exception_thrown", false)
  private val algorithmParams = ratingConfig.algorithmParams
  private val useShortLaunchRule = ratingConfig.startOnThirdSession

  fun evaluate(): RatingState {
    // Always show if configured to do so
    if (suppressed) return RatingState(true, -1)

    // Never show if an exception was thrown
    if (exceptionThrown) return RatingState(false, -1)

    // Never show if user provided feedback in the past
    if (feedbackSettings.hasIssue) return RatingState(false, -1)

    // Values outside 1..5, including the default 0 when nothing was stored, take the first-show
    // branch.
    return when (ratingValue) {
      // User previously gave 1-4 stars to the app, show based on session counts
      in 1..4 -> {
        val sessionCounts = algorithmParams.sessionsAfter4Stars
        val days = algorithmParams.daysAfter4Stars
        RatingState(isDueForAttempt(sessionCounts, days), -1)
      }
      // User previously gave 5 stars to the app
      5 -> {
        val currentTime = storeTime
        // Don't show if the time spent in the store lies between
        // MIN_STORE_DURATION and MAX_STORE_DURATION.
        if (currentTime in MIN_STORE_DURATION..MAX_STORE_DURATION) {
          return RatingState(false, -1)
        } else {
          val sessionCounts = algorithmParams.sessionsAfter5Stars
          val days = algorithmParams.daysAfter5Stars
          RatingState(isDueForAttempt(sessionCounts, days), -1)
        }
      }
      else -> {
        // First time show
        if (useShortLaunchRule) {
          if (launchCount >= 3 && !ratingScreenDisplayed) {
            return RatingState(true, -1)
          }
        } else {
          // Example: 5 launches with the first launch 3 days ago and no earlier display shows the
          // screen; 5 launches on day one does not.
          if (launchCount >= 5 && isOlderThan(2, firstLaunchDate) && !ratingScreenDisplayed) {
            return RatingState(true, -1)
          }
        }

        // Show again once 90 days have passed since the last display
        val shouldForceShow = isOlderThan(90, shownDate)
        if (shouldForceShow) {
          return RatingState(true, -1)
        }
        when {
          // The first matching rung wins, checked from the largest gap down, and each rung needs
          // RATING_ATTEMPT below its number. For example, 12 launches and 6 days after the last
          // show, with RATING_ATTEMPT 1, yields attempt 2.
          isDueForAttempt(launchCount = 30, days = 30) && (ratingSettings as RatingSettingsImpl).preferences.getInt(0, "RATING_ATTEMPT") < 4 -> {
            RatingState(true, 4)
          }
          isDueForAttempt(launchCount = 20, days = 10) && (ratingSettings as RatingSettingsImpl).preferences.getInt(0, "RATING_ATTEMPT") < 3 -> {
            RatingState(true, 3)
          }
          isDueForAttempt(launchCount = 10, days = 5) && (ratingSettings as RatingSettingsImpl).preferences.getInt(0, "RATING_ATTEMPT") < 2 -> {
            RatingState(true, 2)
          }
          isDueForAttempt(launchCount = 5, days = 3) && (ratingSettings as RatingSettingsImpl).preferences.getInt(0, "RATING_ATTEMPT") < 1 -> {
            RatingState(true, 1)
          }

          else -> RatingState(false, -1)
        }
      }
    }
  }

  /**
   * Requires at least launchCount launches since the recorded show launch, and strictly more than
   * days days; for example, shown at launch 7 with a gap of 5 needs launch 12.
   */
  private fun isDueForAttempt(launchCount: Int, days: Int): Boolean {
    return this.launchCount >= shownLaunchNumber + launchCount && isOlderThan(days, shownDate)
  }

  private companion object {
    val MIN_STORE_DURATION = 15.seconds
    val MAX_STORE_DURATION = 3.minutes

    /**
     * Compares against date plus days × 86400000 ms, computed as a Long so large day counts do not
     * overflow Int.
     */
    fun isOlderThan(days: Int, date: Date): Boolean {
      return Date(System.currentTimeMillis()).after(Date(days * 86400000L + date.time))
    }
  }
}
