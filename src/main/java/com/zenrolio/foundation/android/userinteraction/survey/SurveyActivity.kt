/*
 * Runs a one-question survey from a config passed in the intent. It applies the config's theme and
 * orientation, counts the showing on a fresh start, and builds one radio button or checkbox per
 * response. Picks go through the option styler, whose tracker enables send. Three buttons go to
 * listeners told apart by an index, and the scroll position drives the progress animator's spring.
 * Every call to finish attaches the repository's current survey result.
 */
package com.zenrolio.foundation.android.userinteraction.survey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import app.support2.ClockProvider
import app.survey.SurveyRepository
import com.zenrolio.foundation.android.ZenrolioActivity
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.survey.databinding.ActivitySurveyBinding
import configuration.throwConfigurationMissing
import survey.SurveyButtonListener
import survey.SurveyOptionStyler
import survey.SurveyProgressAnimator
import vibration.FeedbackHelper

/**
 * The survey screen: the config's question with its responses (one to pick for a single-response
 * question, any number for a multi-response one). Send stores the picked keys as a completed
 * survey; later, close and back leave it postponed. The result is the stored [SurveyResult].
 */
class SurveyActivity : ZenrolioActivity(R.layout.activity_survey) {

    /**
     * Read lazily from the intent. If the extra is missing or of another type, it fails with the
     * configuration-missing error for ClockProvider.
     */
    val surveyConfig: SurveyConfig by lazy {
        intent.getParcelableExtra<Parcelable>(KEY_CONFIG) as? SurveyConfig
            ?: throwConfigurationMissing(ClockProvider::class.java)
    }

    /**
     * Lazy because the root view exists only after super.onCreate has set the layout; touched
     * earlier, requireViewById would throw.
     */
    val binding: ActivitySurveyBinding by lazy { ActivitySurveyBinding.bind(ActivityCompat.requireViewById<View>(this, R.id.survey_root)) }

    /**
     * Created with the activity but set up in onCreate with the config's vibration and sound
     * flags.
     */
    val stateHelper = FeedbackHelper()

    val selection by lazy { SurveyOptionStyler(this) }

    /**
     * Held as a Lazy, not a delegate, so callers go through value; the repository is built from
     * the config on first use.
     */
    internal val resultStorage = lazy { SurveyRepository(surveyConfig) }

    val backHandler by lazy { SurveyProgressAnimator(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Night mode, theme and orientation are set before super.onCreate so the layout inflates
        // with them.
        surveyConfig.darkTheme?.let { delegate.setLocalNightMode(if (it) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO) }
        setTheme(surveyConfig.style)
        if (surveyConfig.forcePortraitOrientation) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        stateHelper.setup(this, surveyConfig.vibrationEnabled, surveyConfig.soundEnabled)
        // Counted only on a fresh start, so recreation such as a rotation is not counted as
        // another showing.
        if (savedInstanceState == null) {
            resultStorage.value.surveyShownTimes += 1
        }
        with(binding) {
            tvMessage.text = surveyConfig.question.question
            subheadingContainer.isVisible = surveyConfig.helpLabelVisible
            val options = scrollView.getChildAt(0) as LinearLayout
            val group = RadioGroup(this@SurveyActivity)
            for (response in surveyConfig.question.responses) {
                val button: CompoundButton = when (surveyConfig.question) {
                    is Question.SingleResponse -> RadioButton(this@SurveyActivity)
                    is Question.MultiResponse -> CheckBox(this@SurveyActivity)
                }
                button.text = response.text
                selection.styleButton(button, response)
                // Radio buttons share one group so that picking one clears the others; checkboxes
                // go straight into the list.
                if (button is RadioButton) group.addView(button) else options.addView(button)
            }
            // The group only has children for a single-response question, so a multi-response
            // question leaves it out.
            if (group.childCount > 0) options.addView(group)
            // Send is enabled only while a response is picked.
            selection.tracker = { secondaryButton.isEnabled = it.isNotEmpty() }
            secondaryButton.isEnabled = false
            secondaryButton.text = getString(surveyConfig.continueButton.textResId)
            secondaryButton.setOnClickListener(SurveyButtonListener(this@SurveyActivity, 0))
            // Hidden when the config has no postpone button, yet its listener is attached either
            // way.
            button.isVisible = surveyConfig.postponeButton != null
            surveyConfig.postponeButton?.let { button.text = getString(it.textResId) }
            button.setOnClickListener(SurveyButtonListener(this@SurveyActivity, 1))
            toolbar.setNavigationOnClickListener(SurveyButtonListener(this@SurveyActivity, 2))
            // The toolbar's shadow and colour follow whether the content is scrolled away from the top.
            scrollView.setScrollChanged {
                // Scrolled down even one pixel, this is true and the spring heads to 1; back at
                // the top it heads to 0.
                val canScrollUp = scrollView.canScrollVertically(-1)
                if (canScrollUp) {
                    backHandler.spring.animateToFinalPosition(1.0f)
                } else {
                    backHandler.spring.animateToFinalPosition(0.0f)
                }
            }
        }
        // Back just finishes, so it hands back the same result as the other exits.
        onBackPressedDispatcher.addCallback(this) { finish() }
    }

    override fun finish() {
        // Runs on every finish, whichever path led here. It builds the repository if nothing has
        // used it yet.
        setResult(Activity.RESULT_OK, Intent().putExtra(KEY_RESULT, resultStorage.value.getSurveyResult()))
        super.finish()
    }

    /** Opens the survey with a config; the result is the survey's stored outcome. */
    class SurveyContract : ActivityResultContract<SurveyConfig, SurveyResult?>() {
        override fun createIntent(context: Context, input: SurveyConfig): Intent =
            Intent(context, SurveyActivity::class.java).putExtra(KEY_CONFIG, input)

        /**
         * The result code is ignored; a missing intent or extra gives null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): SurveyResult? =
            intent?.getParcelableExtra<Parcelable>(KEY_RESULT) as? SurveyResult
    }

    companion object {
        /**
         * Package-qualified keys keep these extras apart from any others in the same intent.
         */
        private const val KEY_CONFIG = "com.zenrolio.foundation.android.userinteraction.survey.KEY_CONFIG"
        private const val KEY_RESULT = "com.zenrolio.foundation.android.userinteraction.survey.KEY_RESULT"
    }
}
