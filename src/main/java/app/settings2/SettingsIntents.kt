/*
 * Builds the intents that open this app's system settings screens, each with
 * FLAG_ACTIVITY_NEW_TASK because callers start them from a View's context, which may not be an
 * Activity. It also runs the last fallback launch and records settings visits.
 */
package app.settings2

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.provider.Settings
import dagger.hilt.android.EntryPointAccessors

object SettingsIntents {

	public fun createChannelSettingsIntent(context: Context): Intent {
		return Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).addFlags(FLAG_ACTIVITY_NEW_TASK).putExtra(
			Settings.EXTRA_APP_PACKAGE,
			context.packageName
		).putExtra(Settings.EXTRA_CHANNEL_ID, "TIMER_HEADS_UP_NOTIFICATION_CHANNEL")
	}

	/**
	 * Opens the app details screen and discards any exception, so each fallback chain ends without
	 * throwing.
	 */
	public fun openAppNotificationSettingsOrFallback(context: Context) {
		runCatching {
			context.startActivity(createAppDetailsIntent(context))
		}
	}

	/**
	 * Calls open() on the SettingsOpener from the singleton entry point; the click listeners call
	 * it on every click.
	 */
	public fun recordSettingsOpened(context: Context) {
		EntryPointAccessors.fromApplication(context, AppComponent::class.java).settingsOpened.get().open()
	}

	public fun createAppDetailsIntent(context: Context): Intent {
		return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
			Uri.fromParts(
				"package",
				context.packageName,
				null
			)
		).addFlags(FLAG_ACTIVITY_NEW_TASK)
	}

	public fun createAppNotificationIntent(context: Context): Intent {
		// Carries the package under two extra keys, plus the app uid.
		return Intent("android.settings.APP_NOTIFICATION_SETTINGS")
			.putExtra("app_package", context.packageName)
			.putExtra("app_uid", context.applicationInfo.uid)
			.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
			.addFlags(FLAG_ACTIVITY_NEW_TASK)
	}
}
