/*
 * Moves from the rating screen into the feedback flow. It records the choice, logs analytics, then
 * animates the bottom sheet to the size of the content root's first child while fading the stars,
 * title, next button and the sheet's shape interpolation. It suspends until the animation ends,
 * then builds a FeedbackConfig from the application's base config and the screen's config, and
 * starts FeedbackActivity with no transition. If the animation is cancelled, the coroutine is
 * cancelled and feedback never opens.
 */
package markers

import app.analytics.Analytics
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfig
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfigProvider
import com.zenrolio.foundation.android.userinteraction.rating.EmpowerRatingScreen
import kotlinx.coroutines.suspendCancellableCoroutine
import com.google.android.material.shape.MaterialShapeDrawable
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter

suspend fun showFeedbackCoroutine(screen: EmpowerRatingScreen, starsCount: Int) {
  screen.ratingSettings.preferences.putInt(RatingChoice.FEEDBACK.value, "RATING_USER_CHOICE")
  Analytics.logEvent(CustomEvent("RatingEmpowerSelectIssueShow", EventParameter.of(starsCount, "rating")))

  // Height runs from the sheet's current height to the first content child's height, so both
  // values come from the last layout pass.
  val animator = ValueAnimator.ofInt(
    screen.bottomSheet.height,
    (ActivityCompat.requireViewById<View>(screen, android.R.id.content) as ViewGroup).getChildAt(0).height
  )
  animator.interpolator = FastOutSlowInInterpolator()
  animator.addUpdateListener { valueAnimator ->
    val view = screen.bottomSheet
    val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
    layoutParams.topToBottom = -1
    layoutParams.height = valueAnimator.animatedValue as Int
    view.layoutParams = layoutParams

    listOf<View>(
      *screen.starViews.toTypedArray(),
      screen.title,
      screen.nextButton,
    ).forEach {
      it.alpha = 1 - valueAnimator.animatedFraction
    }

    (view.background as? MaterialShapeDrawable)?.interpolation = 1 - valueAnimator.animatedFraction
  }
  val targetWidth = screen.bottomSheet.width
  animator.addUpdateListener(HeightUpdateListener(screen, targetWidth, (ActivityCompat.requireViewById<View>(screen, android.R.id.content) as ViewGroup).getChildAt(0).width - targetWidth))
  // Disabled before the animation starts and not re-enabled here, since the screen finishes
  // afterwards.
  screen.nextButton.isEnabled = false
  animator.start()

  // Cancelling the coroutine cancels the animator, and a cancelled animator cancels the coroutine
  // through AnimationEndContinuation.
  suspendCancellableCoroutine<Unit> { continuation ->
    continuation.invokeOnCancellation { animator.cancel() }
    animator.addListener(AnimationEndContinuation(continuation))
  }

  val scene = screen.config
  // Appends the current rating as a string to the configured email parameters.
  val feedbackConfig = scene.emailParams.toMutableList()
    .apply { add(screen.ratingValue.toString()) }
    .let { emails ->
      val config = (screen.application as FeedbackConfigProvider).createFeedbackConfig()

      FeedbackConfig(
        config.stages,
        config.appEmail,
        config.theme,
        scene.isDarkTheme,
        emails,
        screen.ratingValue,
        scene.purchaseInput,
        config.isSingleFeedbackStage,
        scene.isVibrationEnabled,
        scene.isSoundEnabled,
        scene.openEmailDirectly,
        true,
        config.forcePortraitOrientation,
        config.sendToZendesk,
      )
    }
  FeedbackActivity.start(screen, feedbackConfig)
  screen.overridePendingTransition(0, 0)
  screen.finish()
}
