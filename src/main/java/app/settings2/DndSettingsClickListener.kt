/*
 * On click, records a settings visit, then tries the Do Not Disturb priority screen, then app
 * notifications, then app details; each step runs only if the previous startActivity threw.
 */
package app.settings2

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.view.View

class DndSettingsClickListener : View.OnClickListener {
	override fun onClick(view: View) {
		val context = view.context
		SettingsIntents.recordSettingsOpened(context)
		runCatching {
			context.startActivity(Intent("android.settings.ZEN_MODE_PRIORITY_SETTINGS").addFlags(FLAG_ACTIVITY_NEW_TASK))
		}.recoverCatching {
			runCatching {
				context.startActivity(SettingsIntents.createAppNotificationIntent(context))
			}.recoverCatching {
				SettingsIntents.openAppNotificationSettingsOrFallback(context)
			}
		}
	}
}
