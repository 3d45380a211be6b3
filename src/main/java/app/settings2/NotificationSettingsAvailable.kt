/*
 * True when the app notification intent or the app details intent resolves to an activity; the
 * channel settings intent is not tried.
 */
package app.settings2

import android.content.Context

internal class NotificationSettingsAvailable : (Context) -> Boolean {
	public override fun invoke(context: Context): Boolean {
		return context.packageManager.let { packageManager ->
			SettingsIntents.createAppNotificationIntent(context).resolveActivity(packageManager) != null || SettingsIntents.createAppDetailsIntent(
				context
			).resolveActivity(packageManager) != null
		}
	}
}
