/*
 * Handles the result of the survey activity. Only a Completed result posts a ToastRunnable with
 * the survey-completed string to the main thread, using the application instance as its context. A
 * null result or any other result does nothing.
 */
package com.zenrolio.timerplus.ui.main;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultCallback;

import com.zenrolio.foundation.android.ZenrolioApplication;
import com.zenrolio.foundation.android.userinteraction.survey.SurveyResult;
import com.zenrolio.timerplus.R;

public final class SurveyCompletedCallback implements ActivityResultCallback<SurveyResult> {
	@Override
	public final void onActivityResult(SurveyResult surveyResult) {
		int flags = MainActivity.DEFAULT_FLAGS;
		if (surveyResult != null) {
			if (surveyResult instanceof SurveyResult.Completed) {
				final ZenrolioApplication context = ZenrolioApplication.getInstance();
				// The task is posted through a Handler on the main looper, so it runs on the main
				// thread whichever thread delivers the result.
				new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, R.string.survey_completed, 0));
			}
		}
	}
}
