/*
 * On click, records a settings visit and opens the heads-up channel's settings, falling back to
 * app notifications and then app details whenever startActivity throws.
 */
package app.settings2

import android.view.View

class NotificationSettingsClickListener : View.OnClickListener {
	override fun onClick(view: View) {
		val context = view.context
		SettingsIntents.recordSettingsOpened(context)
		runCatching {
			context.startActivity(SettingsIntents.createChannelSettingsIntent(context))
		}.recoverCatching {
			runCatching {
				context.startActivity(SettingsIntents.createAppNotificationIntent(context))
			}.recoverCatching {
				SettingsIntents.openAppNotificationSettingsOrFallback(context)
			}
		}
	}
}
