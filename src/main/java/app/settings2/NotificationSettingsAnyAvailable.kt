/*
 * True when any of the channel, app notification or app details intents resolves to an activity;
 * checking stops at the first match, in that order.
 */
package app.settings2

import android.content.Context

internal class NotificationSettingsAnyAvailable : (Context) -> Boolean {
	public override fun invoke(context: Context): Boolean {
		return context.packageManager.let { packageManager ->
			SettingsIntents.createChannelSettingsIntent(context).resolveActivity(packageManager) != null || SettingsIntents.createAppNotificationIntent(context).resolveActivity(
				packageManager
			) != null || SettingsIntents.createAppDetailsIntent(context).resolveActivity(packageManager) != null
		}
	}
}
