/*
 * Owns a spring animation over a local progress value. The spring's update listener recolors and
 * raises the survey toolbar. The spring is cancelled when the activity is destroyed.
 */
package survey

import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.springAnimationOf
import androidx.dynamicanimation.animation.withSpringForceProperties
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.survey.SurveyActivity
import lifecycle.doOnDestroy

class SurveyProgressAnimator(val activity: SurveyActivity) {
    val startColor by lazy {
        ContextCompat.getColor(activity, R.color.white)
    }

    val endColor by lazy {
        ContextCompat.getColor(activity, R.color.transparent)
    }

    val elevation by lazy {
        activity.resources.getDimension(R.dimen.survey_toolbar_elevation)
    }

    val spring: SpringAnimation

    init {
        // The spring's setter and getter both capture this local, so progress exists only inside
        // the animation.
        var progress = 0f
        spring = springAnimationOf(
            { progress = it },
            { progress }
        ).apply {
            addUpdateListener(ProgressColorListener(this@SurveyProgressAnimator))
            // Sets the spring's minimum visible change to 0.1 for the coefficient that the
            // listener reads.
            setMinimumVisibleChange(0.1f)
        }.withSpringForceProperties {
            // A damping ratio of 1 is critical damping, so progress settles without overshooting
            // its target.
            setDampingRatio(1.0f)
            setStiffness(500f)
        }
        // Cancelling on destroy stops further frames from touching the views of a destroyed
        // activity.
        activity.lifecycle.doOnDestroy { spring.cancel() }
    }
}
