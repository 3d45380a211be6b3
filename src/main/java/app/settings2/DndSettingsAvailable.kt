/*
 * Reports whether some activity on the device can handle the Do Not Disturb priority settings
 * intent.
 */
package app.settings2

import android.content.Context
import android.content.Intent

internal class DndSettingsAvailable : (Context) -> Boolean {
	public override fun invoke(context: Context): Boolean {
		return Intent("android.settings.ZEN_MODE_PRIORITY_SETTINGS").resolveActivity(context.packageManager) != null
	}
}
