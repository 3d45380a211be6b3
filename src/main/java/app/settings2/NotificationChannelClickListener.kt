/*
 * On click, records a settings visit, turns the alarm sound preference on and posts a short toast
 * with the selected alarm notifications text; no settings screen is opened.
 */
package app.settings2

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import app.timerlist.ToastRunnable
import com.zenrolio.foundation.android.BaseApplication
import com.zenrolio.timerplus.R
import dagger.hilt.android.EntryPointAccessors

class NotificationChannelClickListener : View.OnClickListener {
	override fun onClick(view: View) {
		val context = view.context
		val dependencies = EntryPointAccessors.fromApplication(context, AppComponent::class.java)
		// Requires the bound Preferences to be an AlarmPreferences, otherwise the cast throws
		// ClassCastException.
		val timerPrefs = dependencies.preferences.get() as AlarmPreferences
		SettingsIntents.recordSettingsOpened(context)
		timerPrefs.isAlarmSoundEnabled = true
		// Posting to the main looper shows the toast on the UI thread.
		Handler(Looper.getMainLooper()).post(
			ToastRunnable(
				BaseApplication.getInstance(),
				SELECTED_ALARM_NOTIFICATIONS,
				Toast.LENGTH_SHORT
			)
		)
	}

	private companion object {
		@StringRes
		private val SELECTED_ALARM_NOTIFICATIONS = R.string.selected_alarm_notifications
	}
}
