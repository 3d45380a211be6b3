/*
 * Reports whether some activity on the device can handle the system sound settings intent.
 */
package app.settings2

import android.content.Context
import android.content.Intent

internal class SoundSettingsAvailable : (Context) -> Boolean {
	public override fun invoke(context: Context): Boolean {
		return Intent("android.settings.SOUND_SETTINGS").resolveActivity(context.packageManager) != null
	}
}
