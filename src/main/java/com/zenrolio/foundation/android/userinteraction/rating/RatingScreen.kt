/*
 * Shows a bottom sheet of five stars that the user taps to rate, configured by a RatingConfig read
 * from the launching intent. onCreate applies orientation, night mode and theme before
 * super.onCreate, then wires the listeners and slides the sheet up with a spring on first layout.
 * Each new star choice goes through selectStar, which animates a ConstraintSet change that reveals
 * a face image, its text and the button. Only the button sets RESULT_OK, and RatingResultContract
 * turns that into true. In five-star mode the stars take no taps and five stars are selected
 * automatically once star5 runs its posted action.
 */
package com.zenrolio.foundation.android.userinteraction.rating

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.view.doOnLayout
import androidx.core.view.get
import androidx.core.view.updateLayoutParams
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import animation.EndActionListener
import animation.createSpringAnimation
import attributes.resolveColorAttribute
import bindings.ActivityViewBinder
import com.zenrolio.foundation.android.BaseActivity
import com.zenrolio.foundation.android.userinteraction.databinding.ActivityRatingBinding
import com.zenrolio.timerplus.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import feedback.FeedbackControl
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import transition.RatingTransition
import utils.fiveStarHeader
import viewbinding.activityViewBinding

public class RatingScreen :
    BaseActivity(R.layout.activity_rating) {
    // The binding root is the first child of the content view
    private val binding by activityViewBinding(
        this,
        ActivityViewBinder(
            ActivityRatingBinding::class.java,
        ) { ActivityCompat.requireViewById<ViewGroup>(this, android.R.id.content)[0] }::bind,
    )

    private val positiveColor by lazy { ContextCompat.getColor(this, R.color.redist_rating_positive) }
    private val negativeColor by lazy { ContextCompat.getColor(this, R.color.redist_rating_negative) }
    private val textPrimaryColor by lazy { ContextCompat.getColor(this, R.color.redist_text_primary) }

    /**
     * One or two stars give the negative color and three to five the positive one. The unselected
     * value -1 would also give negative, but this is only read after a selection.
     */
    private val ratingColor: Int
        get() = if (selectedStars < 3) negativeColor else positiveColor

    /**
     * -1 means nothing is chosen yet; selectStar sets it to the 1-based position of the tapped
     * star.
     */
    private var selectedStars = -1

    /**
     * The keys match selectedStars values 1 to 5, and getValue throws for any other key.
     */
    private val faceStates = mapOf(
        1 to FaceState(R.drawable.rating_face_angry, R.string.rating_1_star),
        2 to FaceState(R.drawable.rating_face_sad, R.string.rating_2_star),
        3 to FaceState(R.drawable.rating_face_confused, R.string.rating_3_star),
        4 to FaceState(R.drawable.rating_face_happy, R.string.rating_4_star),
        5 to FaceState(R.drawable.rating_face_in_love, R.string.rating_5_star),
    )

    /**
     * Read lazily on first use, which is the first line of onCreate. checkNotNull throws
     * IllegalStateException with the message below when the extra is absent.
     */
    private val config by lazy {
        checkNotNull(
            IntentCompat.getParcelableExtra(
                intent,
                KEY_CONFIG,
                RatingConfig::class.java,
            ),
        ) { "Intent does not contain a parcelable value with the key: $KEY_CONFIG." }
    }

    private val feedbackControl = FeedbackControl()

    /**
     * Kept so that reaching five stars again does not launch another job while the previous one is
     * still active.
     */
    private var fireworksJob: Job? = null

    /**
     * Builds a new list on every access, and its order star1 to star5 is what turns a tapped view
     * into a star count.
     */
    private val starViews: List<ImageView>
        get() = binding.run {
            listOf(star1, star2, star3, star4, star5)
        }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Back goes through the slide-down animation, so finish happens only when the spring ends.
        exitWithAnimation()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The portrait lock is requested only when the config asks for it and the device is not on
        // API 26 exactly.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && config.forcePortraitOrientation) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        delegate.localNightMode = if (config.isDarkTheme) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }
        // Night mode and theme are set before super.onCreate so they are in place when the layout
        // is inflated.
        setTheme(config.theme)
        super.onCreate(savedInstanceState)
        feedbackControl.configure(config.isVibrationEnabled, config.isSoundEnabled)

        // A transparent window background lets the area around the sheet show through; tapping
        // that area (touchOutside) exits.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.touchOutside.setOnClickListener { exitWithAnimation() }

        if (!config.isFiveStarMode) {
            starViews.forEach { starView ->
                starView.setOnClickListener { selectStar(it) }
            }
        }

        binding.background.run {
            // 30 dp converted to pixels with the system density; on a density of 2.0 this gives 60
            // px, used only for the two top corners.
            val radius = 30 * Resources.getSystem().displayMetrics.density
            background = MaterialShapeDrawable(
                ShapeAppearanceModel.builder()
                    .setTopLeftCorner(0, radius)
                    .setTopRightCorner(0, radius)
                    .build(),
            ).apply {
                fillColor = ColorStateList.valueOf(
                    resolveColorAttribute(this@RatingScreen, R.attr.redistRatingBackground),
                )
            }
        }

        // Sizes the fireworks view to 2.5 times star5 once star5 has a size; a 48 px star gives a
        // 120 px square.
        binding.star5.doOnLayout { star ->
            binding.fireworks.updateLayoutParams {
                height = (star.height * 2.5f).toInt()
                width = (star.width * 2.5f).toInt()
            }
        }

        // This is the only path that sets RESULT_OK. Back and outside taps keep the activity's
        // default canceled result, which parseResult maps to false.
        binding.button.setOnClickListener {
            setResult(Activity.RESULT_OK)
            exitWithAnimation()
        }

        binding.root.run {
            viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removing the listener at once makes this run only on the first layout.
                        // The root starts pushed down by the sheet's height and springs back to 0.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        translationY = binding.background.height.toFloat()
                        createSpringAnimation(DynamicAnimation.TRANSLATION_Y).animateToFinalPosition(0f)
                    }
                },
            )
        }

        if (config.isFiveStarMode) {
            // Posted so the selection runs after the current main-thread work instead of inside
            // onCreate.
            binding.star5.post {
                selectStar(binding.star5)
            }
        }
    }

    private fun exitWithAnimation() {
        // Sliding down by the sheet's height moves it off the bottom edge, and finish is called
        // only from the animation's end listener.
        val offset = binding.background.height.toFloat()
        val hideAnimation = binding.root.createSpringAnimation(DynamicAnimation.TRANSLATION_Y)
        hideAnimation.addEndListener(EndActionListener(hideAnimation) { finish() })
        hideAnimation.animateToFinalPosition(offset)
    }

    private fun selectStar(star: View) {
        // Star positions are 1-based, so tapping star3 gives 3; tapping the already-selected star
        // returns before anything is redrawn.
        val newSelectedStars = starViews.indexOf(star) + 1
        if (selectedStars == newSelectedStars) return
        selectedStars = newSelectedStars

        // Must come before applyTo so the visibility changes below are animated with
        // RatingTransition.
        TransitionManager.beginDelayedTransition(binding.root, RatingTransition())

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)

        constraintSet.setVisibility(R.id.intro_star, View.INVISIBLE)
        constraintSet.setVisibility(R.id.rate_text, View.INVISIBLE)
        constraintSet.setVisibility(R.id.face_text, View.VISIBLE)
        constraintSet.setVisibility(R.id.face_image, View.VISIBLE)
        constraintSet.setVisibility(R.id.button, View.VISIBLE)

        // With 2 selected, star1 and star2 are tinted in the negative color and takeLast(3) clears
        // star3 to star5. The tint is posted while the clear runs at once.
        starViews
            .take(selectedStars)
            .forEach { it.post { it.setColorFilter(ratingColor) } }

        starViews
            .takeLast(starViews.size - selectedStars)
            .forEach { it.clearColorFilter() }

        // Fireworks show only when five stars are picked by hand, not in five-star mode.
        if (selectedStars == 5 && !config.isFiveStarMode) {
            if (fireworksJob?.isActive != true) {
                fireworksJob = lifecycleScope.launch {
                    binding.fireworks.visibility = View.VISIBLE
                }
            }
        }

        if (config.isFiveStarMode) {
            binding.faceImage.setImageResource(R.drawable.rating_face_in_love)
        } else {
            binding.faceImage.setImageResource(faceStates.getValue(selectedStars).faceRes)
        }

        if (config.isFiveStarMode) {
            // Show the five star text
            binding.fiveStarText.text = TextUtils.concat(fiveStarHeader(this), "\n", getString(R.string.rating_give_five_stars))
        } else {
            binding.faceText.setText(faceStates.getValue(selectedStars).faceTextRes)
        }
        // Only the one- and two-star texts take the rating color; three to five use the primary
        // text color.
        binding.faceText.setTextColor(
            if (selectedStars == 1 || selectedStars == 2) {
                ratingColor
            } else {
                textPrimaryColor
            },
        )

        // Overrides the VISIBLE set above for face_text, so in this mode only five_star_text
        // shows.
        if (config.isFiveStarMode) {
            // Ensure that the five star text shows
            constraintSet.setVisibility(R.id.face_text, View.GONE)
            constraintSet.setVisibility(R.id.five_star_text, View.VISIBLE)
        }

        constraintSet.applyTo(binding.root)
    }

    private data class FaceState(@DrawableRes val faceRes: Int, @StringRes val faceTextRes: Int)

    /**
     * Launches RatingScreen with the config under KEY_CONFIG and reports true only when the screen
     * finished with RESULT_OK.
     */
    public class RatingResultContract : ActivityResultContract<RatingConfig, Boolean>() {

        override fun createIntent(context: Context, input: RatingConfig): Intent = Intent(
            context,
            RatingScreen::class.java,
        ).putExtra(KEY_CONFIG, input)

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean = when (resultCode) {
            Activity.RESULT_OK -> true
            else -> false
        }
    }

    private companion object {
        const val KEY_CONFIG = "KEY_CONFIG"
    }
}
