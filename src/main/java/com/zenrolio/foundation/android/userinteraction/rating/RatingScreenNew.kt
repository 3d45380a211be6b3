/*
 * Shows a rating prompt as a bottom sheet that springs up over a transparent window and lets the
 * user pick one to five stars. All settings come from a RatingConfig read from the launching
 * intent, which must be present before super.onCreate runs. Star clicks go to selectStar, which
 * stores the choice in selectedStar and then updates the stars, face, texts and send button inside
 * one delayed transition. In text-feedback mode the stars take no clicks; the fifth star is
 * selected by code and the question text is hidden. Every close path goes through dismiss, which
 * slides the sheet down and only then finishes.
 */
package com.zenrolio.foundation.android.userinteraction.rating

import android.app.Activity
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
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.core.view.updateLayoutParams
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import animation.SpringEndListener
import animation.expandVertically
import bindings.viewBinding
import com.zenrolio.foundation.android.BaseActivity
import com.zenrolio.foundation.android.userinteraction.databinding.ActivityRatingNewBinding
import com.zenrolio.timerplus.R
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import feedback.FeedbackTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import themes.resolveColor
import transition.RatingTransition
import viewbinding.ActivityViewBinder

class RatingScreenNew :
    BaseActivity(R.layout.activity_rating_new) {

    companion object

    /**
     * One drawable and one string for each star count in faceStates.
     */
    data class FaceState(
        @DrawableRes val faceRes: Int,
        @StringRes val faceTextRes: Int,
    )

    // The root view is the first child of the content frame
    private val binding by viewBinding(
        ActivityViewBinder(ActivityRatingNewBinding::class.java, {
            ActivityCompat.requireViewById<ViewGroup>(this, android.R.id.content)[0]
        })::bind
    )

    private val accentColor by lazy {
        resolveColor(R.attr.colorAccent)
    }

    private val primaryTextColor by lazy {
        ContextCompat.getColor(this, R.color.redist_text_primary)
    }

    /**
     * error() throws IllegalStateException when the extra is missing. The first read happens in
     * onCreate, so a bad intent fails at once.
     */
    private val config by lazy {
        IntentCompat.getParcelableExtra(intent, "KEY_CONFIG", RatingConfig::class.java)
            ?: error("Intent does not contain a parcelable value with the key: KEY_CONFIG.")
    }

    /**
     * -1 means no star chosen yet; once set it stays in 1..5 and lets selectStar ignore repeated
     * taps.
     */
    private var selectedStar: Int = -1

    /**
     * Kept so a fireworks launch is not started again while the previous one is still active.
     */
    private var fireworksJob: Job? = null

    private val feedbackTracker = FeedbackTracker()

    /**
     * Keys 1..5 only; getValue throws for any other key, so lookups must use a selectedStar that
     * is already set.
     */
    private val faceStates = mapOf(
        1 to FaceState(R.drawable.rating_face_angry_new, R.string.rating_1_star),
        2 to FaceState(R.drawable.rating_face_sad_new, R.string.rating_2_star),
        3 to FaceState(R.drawable.rating_face_confused_new, R.string.rating_3_star),
        4 to FaceState(R.drawable.rating_face_happy_new, R.string.rating_4_star),
        5 to FaceState(R.drawable.rating_face_in_love_new, R.string.rating_5_star),
    )

    /**
     * Back closes through the slide-down animation instead of finishing at once.
     */
    override fun onBackPressed() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Locks to sensor portrait unless landscape is allowed; the lock is skipped entirely on
        // API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && !config.supportLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        // Night mode and theme are applied before super.onCreate so the layout inflates with them.
        delegate.localNightMode = if (config.isDarkTheme) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }

        setTheme(config.dialogTheme)

        super.onCreate(savedInstanceState)

        feedbackTracker.trackScreenShow(
            config.theme, config.positiveFeedbackFlow
        )

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.scrim.setOnClickListener {
            dismiss()
        }

        // In text mode the stars stay inert; the selection is made by code further down instead.
        if (!config.feedbackAsText) {
            getStarViews().forEach { starView ->
                starView.setOnClickListener { selectStar(starView) }
            }
        }

        // Rounds only the top corners with a 16dp radius, e.g. 16 × density 2.75 = 44px.
        binding.containerSheet.background = MaterialShapeDrawable(
            ShapeAppearanceModel
                .builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, Resources.getSystem().displayMetrics.density * 16f)
                .setTopRightCorner(CornerFamily.ROUNDED, Resources.getSystem().displayMetrics.density * 16f)
                .build()
        ).apply {
            fillColor = ColorStateList.valueOf(
                resolveColor(R.attr.redistRatingBackground)
            )
        }

        val star5 = binding.star5
        // Sizes the fireworks view to 2.5× the fifth star, e.g. a 48px star gives 120px. If the
        // star has no layout yet, the listener does the sizing and stays attached, so it sizes
        // again on every later layout.
        if (ViewCompat.isLaidOut(star5) && !star5.isLayoutRequested) {
            binding.fireworks.updateLayoutParams {
                height = (star5.height * 2.5f).toInt()
                width = (star5.width * 2.5f).toInt()
            }
        } else {
            star5.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                binding.fireworks.updateLayoutParams {
                    height = (view.height * 2.5f).toInt()
                    width = (view.width * 2.5f).toInt()
                }
            }
        }

        binding.buttonSend.setOnClickListener {
            // Only the send button sets RESULT_OK; scrim and back close with the default result.
            setResult(Activity.RESULT_OK)
            dismiss()
        }

        val root = binding.root
        root.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removes itself first so this runs once. It starts the root one sheet-height
                    // below its place and springs it back to 0.
                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    root.translationY = binding.containerSheet.height.toFloat()
                    root.expandVertically(DynamicAnimation.TRANSLATION_Y).animateToFinalPosition(0f)
                }
            }
        )

        if (config.feedbackAsText) {
            // Posting runs the selection after the views exist. INVISIBLE keeps the body's space
            // in the layout.
            binding.star5.post { selectStar(binding.star5) }
            binding.containerQuestionStarsBody.visibility = View.INVISIBLE
        }
    }

    fun dismiss() {
        // Slides by the sheet height, the same offset the sheet started from in onCreate.
        val containerSlideDistance = binding.containerSheet.height.toFloat()

        // Slide the sheet down and close the screen once the spring settles
        val animation = binding.root.expandVertically(DynamicAnimation.TRANSLATION_Y)
        // finish waits for the spring to settle, so the close animation is always seen.
        animation.addEndListener(SpringEndListener(animation) { finish() })
        animation.animateToFinalPosition(containerSlideDistance)
    }

    private fun selectStar(view: View) {

        // 1-based position in getStarViews; a view not in the list gives 0.
        val starIndex = getStarViews().indexOf(view) + 1

        if (selectedStar == starIndex) {
            return
        }
        selectedStar = starIndex

        val transition = RatingTransition()
        // Must come before the changes below so the visibility, image and constraint updates
        // animate together.
        TransitionManager.beginDelayedTransition(binding.root, transition)

        binding.introText.visibility = View.GONE
        binding.faceText.visibility = View.VISIBLE

        val constraints = ConstraintSet()
        constraints.clone(binding.root)
        constraints.setVisibility(R.id.intro_star, ConstraintSet.INVISIBLE)
        constraints.setVisibility(R.id.face_image, ConstraintSet.VISIBLE)


        // Update selected stars
        getStarViews().take(selectedStar).forEach { starView ->
            starView.post {
                starView.setImageResource(R.drawable.rating_star_new_enabled)
            }
        }

        // Update unselected stars
        getStarViews().takeLast(getStarViews().size - selectedStar).forEach { starView ->
            starView.setImageResource(
                if (starView == binding.star5) {
                    R.drawable.rating_star_new_disabled5
                } else {
                    R.drawable.rating_star_new_disabled
                }
            )
        }

        // Fireworks only for a five-star choice made by tapping. The job just makes the view
        // visible.
        if (selectedStar == 5 && !config.feedbackAsText) {
            if (fireworksJob == null || !fireworksJob!!.isActive) {
                fireworksJob = lifecycleScope.launch {
                    binding.fireworks.visibility = View.VISIBLE
                }
            }
        }

        // Set face and text
        if (!config.feedbackAsText) {
            binding.faceImage.setImageResource(faceStates.getValue(selectedStar).faceRes)
        } else {
            // Text mode always shows the in-love face.
            binding.faceImage.setImageResource(R.drawable.rating_face_in_love_new)
        }

        if (config.feedbackAsText) {
            // In text mode the countdownTimer view shows two strings on separate lines in place of
            // the face text.
            binding.countdownTimer.text = TextUtils.concat(
                getString(R.string.localization_oops),
                "\n",
                getString(R.string.rating_give_five_stars)
            )
        } else {
            binding.faceText.setText(faceStates.getValue(selectedStar).faceTextRes)
        }

        // Update face text color
        val starColor = when (selectedStar) {
            in (1..2) -> {
                if (selectedStar < 3) {
                    accentColor
                } else {
                    primaryTextColor
                }
            }

            else -> primaryTextColor
        }
        binding.faceText.setTextColor(starColor)

        // Update whole body
        if (selectedStar == 5) {
            binding.containerQuestionStarsBody.setText(R.string.rating_description_default)
            binding.buttonSend.setText(R.string.rating_rate_on_google_play)
        } else {
            binding.containerQuestionStarsBody.setText(R.string.rating_description_help_improve)
            binding.buttonSend.setText(R.string.localization_send_feedback)
        }

        // The send button is restyled on every selection, so it looks unchosen until the first
        // star is picked.
        binding.buttonSend.setBackgroundColor(resolveColor(R.attr.colorPrimary))
        binding.buttonSend.setTextColor(Color.WHITE)

        if (config.feedbackAsText) {
            binding.faceText.visibility = View.GONE
            binding.countdownTimer.visibility = View.VISIBLE
        }

        // Applied last, to the set cloned above, so hiding the intro star and showing the face
        // fall in the same transition.
        constraints.applyTo(binding.root)
    }

    /**
     * Builds a new list on each call. Its star1..star5 order is what the star index and the
     * take/takeLast split rely on.
     */
    private fun getStarViews(): List<ImageView> {
        return listOf(
            binding.star1,
            binding.star2,
            binding.star3,
            binding.star4,
            binding.star5
        )
    }
}
