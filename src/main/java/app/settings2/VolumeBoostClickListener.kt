/*
 * Handles a tap that records that settings were opened and then sets the configured alarm stream
 * to half its maximum volume, reading preferences through a Hilt entry point.
 */
package app.settings2

import android.media.AudioManager
import android.view.View
import androidx.core.content.ContextCompat
import dagger.hilt.android.EntryPointAccessors
import kotlin.math.roundToInt

class VolumeBoostClickListener : View.OnClickListener {

	override fun onClick(view: View) {
		val context = view.context
		val appComponent =
			EntryPointAccessors.fromApplication(context, AppComponent::class.java)
		val preferences = appComponent.preferences.get()
		val settingsIntents = SettingsIntents
		settingsIntents.recordSettingsOpened(context)
		val audio = ContextCompat.getSystemService(context, AudioManager::class.java)
			?: error("The service AudioManager could not be retrieved.")
		val alarmStreamType = alarmStreamTypeOf(preferences)
		val maxVolume = audio.getStreamMaxVolume(alarmStreamType)
		// Half of the maximum, rounded: a maximum of 7 gives 3.5, which roundToInt turns into 4.
		val newVolume = (maxVolume * 0.5f).roundToInt()
		audio.setStreamVolume(alarmStreamType, newVolume, 1)
	}

}
