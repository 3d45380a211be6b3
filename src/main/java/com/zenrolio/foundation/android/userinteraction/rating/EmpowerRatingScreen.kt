package com.zenrolio.foundation.android.userinteraction.rating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import com.zenrolio.foundation.advertising.inhouse.IntentActivityUtils
import com.zenrolio.foundation.android.ZenrolioActivity
import com.zenrolio.foundation.android.ZenrolioApplication
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfig
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfigProvider
import configuration.throwConfigurationMissing
import markers.RatingSettingsImpl

/**
 * The rating prompt: the user picks one to five stars and confirms. A rating of at least
 * [RatingConfig.minRatingToRedirectToStore] opens the store's page of the app; a lower one opens
 * the feedback screen with the rating, so the user can say what is wrong.
 */
class EmpowerRatingScreen : ZenrolioActivity(R.layout.activity_empower_rating) {

    val config: RatingConfig by lazy {
        intent.getParcelableExtra<Parcelable>(KEY_CONFIG) as? RatingConfig
            ?: throwConfigurationMissing(RatingConfigProvider::class.java)
    }

    private val ratingStore by lazy { RatingSettingsImpl(config.persistenceScope).preferences }

    /** The stars picked, 0 while none is. */
    var ratingValue = 0
        private set

    private val stars: List<TextView> by lazy {
        STAR_IDS.map { ActivityCompat.requireViewById<TextView>(this, it) }
    }

    private val nextButton: TextView by lazy { ActivityCompat.requireViewById(this, R.id.rating_next) }

    override fun onCreate(savedInstanceState: Bundle?) {
        config.isDarkTheme?.let { delegate.setLocalNightMode(if (it) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO) }
        setTheme(config.styleResId)
        super.onCreate(savedInstanceState)
        ratingValue = savedInstanceState?.getInt(KEY_RATING) ?: 0
        stars.forEachIndexed { index, star ->
            star.contentDescription = resources.getQuantityString(R.plurals.rating_stars, index + 1, index + 1)
            star.setOnClickListener { selectRating(index + 1) }
        }
        nextButton.setOnClickListener { handleRating(ratingValue) }
        ActivityCompat.requireViewById<TextView>(this, R.id.rating_close).setOnClickListener { finish() }
        showRating()
        if (savedInstanceState == null) {
            Analytics.logEvent(CustomEvent("RatingEmpowerShow"))
            // What RatingPolicy reads to space the prompts: shown, when, and at which launch.
            ratingStore.putBoolean("RATING_SCREEN_DISPLAYED", true)
            ratingStore.putLong("RATING_SHOWN_DATE", System.currentTimeMillis())
            ratingStore.putInt(ZenrolioApplication.getInstance().launchTracker.launchCount, "RATING_SHOWN_LAUNCH_NUMBER")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_RATING, ratingValue)
    }

    private fun selectRating(rating: Int) {
        ratingValue = rating
        showRating()
    }

    private fun showRating() {
        stars.forEachIndexed { index, star -> star.text = if (index < ratingValue) FULL_STAR else EMPTY_STAR }
        nextButton.isEnabled = ratingValue > 0
    }

    private fun handleRating(rating: Int) {
        if (rating == 0) return
        Analytics.logEvent(CustomEvent("RatingEmpowerRate", EventParameter.of(rating, "rating")))
        ratingStore.putInt(rating, "RATING_VALUE")
        if (rating >= config.minRatingToRedirectToStore) {
            IntentActivityUtils.startActivitySafely(this, config.storeIntent)
        } else {
            // The app's feedback config, with this rating and the rating's email parameters.
            val appConfig = (application as FeedbackConfigProvider).createFeedbackConfig()
            val feedbackConfig = FeedbackConfig(
                appConfig.stages,
                appConfig.appEmail,
                appConfig.theme,
                config.isDarkTheme,
                config.emailParams + rating.toString(),
                rating,
                config.purchaseInput,
                appConfig.isSingleFeedbackStage,
                config.isVibrationEnabled,
                config.isSoundEnabled,
                config.openEmailDirectly,
                true,
                appConfig.forcePortraitOrientation,
                appConfig.sendToZendesk,
            )
            FeedbackActivity.start(this, feedbackConfig)
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RATING, rating))
        finish()
    }

    /** Opens the rating prompt with a config; the result says whether the user rated. */
    class EmpowerRatingContract : ActivityResultContract<RatingConfig, Boolean>() {
        override fun createIntent(context: Context, input: RatingConfig): Intent =
            Intent(context, EmpowerRatingScreen::class.java).putExtra(KEY_CONFIG, input)

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            resultCode == Activity.RESULT_OK && (intent?.getIntExtra(EXTRA_RATING, 0) ?: 0) > 0

    }

    companion object {
        private const val KEY_CONFIG = "KEY_CONFIG"
        private const val KEY_RATING = "rating"
        private const val EXTRA_RATING = "rating"
        private const val FULL_STAR = "\u2605"
        private const val EMPTY_STAR = "\u2606"
        private val STAR_IDS = listOf(R.id.rating_star_1, R.id.rating_star_2, R.id.rating_star_3, R.id.rating_star_4, R.id.rating_star_5)

        /** Opens the rating prompt over [activity]. */
        fun start(activity: Activity, config: RatingConfig) {
            activity.startActivity(Intent(activity, EmpowerRatingScreen::class.java).putExtra(KEY_CONFIG, config))
        }
    }
}
