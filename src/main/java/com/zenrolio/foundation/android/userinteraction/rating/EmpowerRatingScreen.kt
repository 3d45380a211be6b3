package com.zenrolio.foundation.android.userinteraction.rating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import com.zenrolio.foundation.android.ZenrolioActivity
import com.zenrolio.foundation.android.ZenrolioApplication
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.rating.view.StarView
import com.google.android.material.color.MaterialColors
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import configuration.throwConfigurationMissing
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import markers.RatingSettingsImpl
import markers.SlideUpOnLayoutListener
import markers.openStoreCoroutine
import markers.showFeedbackCoroutine
import markers.starsFadeCoroutine

/**
 * The rating prompt: a sheet slides up, its stars light up one after another and fade, and the
 * user picks one to five stars and confirms. A rating of at least
 * [RatingConfig.minRatingToRedirectToStore] opens the store's page of the app
 * (openStoreCoroutine); a lower one expands the sheet and opens the feedback screen with the
 * rating, so the user can say what is wrong (showFeedbackCoroutine).
 */
class EmpowerRatingScreen : ZenrolioActivity(R.layout.activity_empower_rating) {

    val config: RatingConfig by lazy {
        intent.getParcelableExtra<Parcelable>(KEY_CONFIG) as? RatingConfig
            ?: throwConfigurationMissing(RatingConfigProvider::class.java)
    }

    internal val ratingSettings by lazy { RatingSettingsImpl(config.persistenceScope) }

    /** The stars picked, 0 while none is. */
    var ratingValue = 0
        private set

    internal val starViews: List<StarView> by lazy {
        STAR_IDS.map { ActivityCompat.requireViewById<StarView>(this, it) }
    }

    val bottomSheet: ViewGroup by lazy { ActivityCompat.requireViewById(this, R.id.rating_sheet) }

    val title: TextView by lazy { ActivityCompat.requireViewById(this, R.id.rating_title) }

    val nextButton: TextView by lazy { ActivityCompat.requireViewById(this, R.id.rating_next) }

    /** The stars' ripple and fade on opening, until a star is picked. */
    private var starsJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        config.isDarkTheme?.let { delegate.setLocalNightMode(if (it) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO) }
        setTheme(config.styleResId)
        super.onCreate(savedInstanceState)
        ratingValue = savedInstanceState?.getInt(KEY_RATING) ?: 0
        starViews.forEachIndexed { index, star ->
            star.contentDescription = resources.getQuantityString(R.plurals.rating_stars, index + 1, index + 1)
            star.setOnClickListener { selectRating(index + 1) }
        }
        // Rounded top corners, which squarely fill the screen as a low rating expands the sheet.
        val corner = 16 * resources.displayMetrics.density
        bottomSheet.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, corner)
                .setTopRightCorner(CornerFamily.ROUNDED, corner)
                .build()
        ).apply { fillColor = ColorStateList.valueOf(MaterialColors.getColor(bottomSheet, com.google.android.material.R.attr.colorSurface)) }
        bottomSheet.viewTreeObserver.addOnGlobalLayoutListener(SlideUpOnLayoutListener(bottomSheet, this))
        if (ratingValue == 0) {
            starsJob = lifecycleScope.launch { starsFadeCoroutine(this@EmpowerRatingScreen) }.apply {
                // Cut short by a pick, the stars drop the ripple and the tint.
                invokeOnCompletion { if (it is CancellationException) starViews.forEach(StarView::reset) }
            }
        }
        nextButton.setOnClickListener { handleRating(ratingValue) }
        ActivityCompat.requireViewById<TextView>(this, R.id.rating_close).setOnClickListener { finish() }
        showRating()
        if (savedInstanceState == null) {
            Analytics.logEvent(CustomEvent("RatingEmpowerShow"))
            // What RatingPolicy reads to space the prompts: shown, when, and at which launch.
            // RATING_SHOW_COUNT counts the showings, the iteration of the store-open event.
            with(ratingSettings.preferences) {
                putBoolean("RATING_SCREEN_DISPLAYED", true)
                putLong("RATING_SHOWN_DATE", System.currentTimeMillis())
                putInt(ZenrolioApplication.getInstance().launchTracker.launchCount, "RATING_SHOWN_LAUNCH_NUMBER")
                putInt(getInt(0, "RATING_SHOW_COUNT") + 1, "RATING_SHOW_COUNT")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_RATING, ratingValue)
    }

    private fun selectRating(rating: Int) {
        starsJob?.cancel()
        ratingValue = rating
        showRating()
    }

    /** The picked stars take the rating's colour: under four stars one, four or five another. */
    private fun showRating() {
        val picked = ContextCompat.getColor(this, if (ratingValue < 4) R.color.rating_star_low else R.color.promoHighlightColor)
        val empty = ContextCompat.getColor(this, R.color.rating_star_empty)
        starViews.forEachIndexed { index, star -> star.setColorFilter(if (index < ratingValue) picked else empty) }
        nextButton.isEnabled = ratingValue > 0
    }

    private fun handleRating(rating: Int) {
        if (rating == 0) return
        Analytics.logEvent(CustomEvent("RatingEmpowerRate", EventParameter.of(rating, "rating")))
        val previousRating = ratingSettings.preferences.getInt(0, "RATING_VALUE")
        ratingSettings.preferences.putInt(rating, "RATING_VALUE")
        val iteration = ratingSettings.preferences.getInt(0, "RATING_SHOW_COUNT")
        lifecycleScope.launch {
            if (rating >= config.minRatingToRedirectToStore) {
                openStoreCoroutine(this@EmpowerRatingScreen, this@EmpowerRatingScreen, previousRating, iteration)
            } else {
                showFeedbackCoroutine(this@EmpowerRatingScreen, rating)
            }
        }
    }

    /** Opens the rating prompt with a config; the result says whether the user went to rate the app in the store. */
    class EmpowerRatingContract : ActivityResultContract<RatingConfig, Boolean>() {
        override fun createIntent(context: Context, input: RatingConfig): Intent =
            Intent(context, EmpowerRatingScreen::class.java).putExtra(KEY_CONFIG, input)

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            resultCode == Activity.RESULT_OK

    }

    companion object {
        private const val KEY_CONFIG = "KEY_CONFIG"
        private const val KEY_RATING = "rating"
        private val STAR_IDS = listOf(R.id.rating_star_1, R.id.rating_star_2, R.id.rating_star_3, R.id.rating_star_4, R.id.rating_star_5)

        /** Opens the rating prompt over [activity]. */
        fun start(activity: Activity, config: RatingConfig) {
            activity.startActivity(Intent(activity, EmpowerRatingScreen::class.java).putExtra(KEY_CONFIG, config))
        }
    }
}
