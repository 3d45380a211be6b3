/*
 * Picks at most one prompt per call, in a fixed priority. A rating comes first when its policy
 * says to show it, then a promo when the promo rules allow one, and otherwise a survey. The choice
 * reaches the screen through the view model's `sendCommand`. The survey branch also updates its
 * stored launch-count baseline and time, which later calls read.
 */
package com.zenrolio.timerplus.ui.main

import com.zenrolio.foundation.android.userinteraction.survey.SurveyResult
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import markers.RatingPolicy
import app.promo.Show
import app.survey.SurveyRepository
import app.survey2.SurveyConditions
import app.survey2.SurveyPreferences

internal class SurveyPromptAction(
    private val viewModel: MainViewModel,
) {

    suspend fun handleSurveyNextStartPrompt() = invoke()

    suspend operator fun invoke() {
        // A fresh rating config is built and evaluated on each call; when it says show, no promo
        // or survey is considered.
        val shouldShowRating =
            RatingPolicy(viewModel.ratingController.provider.createRatingConfig()).evaluate()
                .shouldShow

        if (shouldShowRating) {
            viewModel.sendCommand(ShowRatingCommand)
        } else if (viewModel.promoController.shouldShowPromo()) {
            val promo = viewModel.promoController.selectPromo()
            // Only a Show selection sends a command; any other result shows nothing this
            // time.
            if (promo is Show) {
                viewModel.sendCommand(
                    ShowPromoCommand(promo.promo),
                )
            }
        } else {
            val surveyController = viewModel.surveyController
            val behaviorInfo = surveyController.preferences as SurveyPreferences
            val isCompleted = (behaviorInfo.surveyRepository.value as SurveyRepository).getSurveyResult() is SurveyResult.Completed
            // A survey is skipped for good once one is completed or once `sessionNumber` reaches
            // 4.
            val shouldShow = !isCompleted && behaviorInfo.sessionNumber < 4
            if (!shouldShow) return

            with(surveyController) {
                // A value of -1 means no baseline yet, so the current launch count becomes the
                // base. The first survey is then counted from this start.
                if (behaviorInfo.lastSurveyLaunchCount == -1) {
                    behaviorInfo.lastSurveyLaunchCount = userInfoProvider.getLaunchCount()
                }
                // The due launch is the default gap for this session plus the baseline. For
                // example, a gap of 3 and a baseline of 10 make the survey due from launch 13.
                val nextSurveyLaunchCount = behaviorInfo.sessionNumber
                    .let(SurveyConditions.DEFAULTS::get) + behaviorInfo.lastSurveyLaunchCount
                if (userInfoProvider.getLaunchCount() >= nextSurveyLaunchCount) {
                    // A repeated survey waits at least two days after the previous one
                    if (behaviorInfo.sessionNumber != 0) {
                        // The difference is cut to whole days, so 47 hours counts as 1 and the
                        // survey still waits.
                        val daysSinceLastSurvey = (System.currentTimeMillis() - behaviorInfo.lastSurveyTime)
                            .toDuration(DurationUnit.MILLISECONDS)
                            .toLong(DurationUnit.DAYS)
                        if (daysSinceLastSurvey < 2L) return
                    }
                    viewModel.sendCommand(
                        ShowSurveyCommand(
                            config = userInteractionConfigsProvider.createSurveyConfig(),
                        ),
                    )
                    // The baseline and time are only moved after a survey command is sent, so the
                    // next gap counts from this launch.
                    behaviorInfo.lastSurveyLaunchCount = behaviorInfo.userInfoProvider.getLaunchCount()
                    behaviorInfo.lastSurveyTime = System.currentTimeMillis()
                }
            }
        }
    }
}
