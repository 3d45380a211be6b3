package com.zenrolio.timerplus.ui.main;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultCallback;

import com.zenrolio.foundation.android.BaseApplication;
import com.zenrolio.foundation.android.userinteraction.survey.SurveyResult;
import com.zenrolio.timerplus.R;

/**
 * Result callback for the survey screen. Only a completed survey shows a toast; a null or any
 * other result does nothing.
 */
public final class SurveyCompletedCallback implements ActivityResultCallback {
	@Override
	public final void onActivityResult(Object data) {
		SurveyResult surveyResult = (SurveyResult) data;
		int flags = MainActivity.DEFAULT_FLAGS;
		if (surveyResult != null) {
			if (surveyResult instanceof SurveyResult.Completed) {
				final BaseApplication context = BaseApplication.getInstance();
				// Posting to the main looper keeps the toast on the UI thread.
				new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, R.string.survey_completed, 0));
			}
		}
	}
}
