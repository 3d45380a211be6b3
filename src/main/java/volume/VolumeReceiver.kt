package volume

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenrolio.timerplus.feature.settings.alarm.widget.AlarmVolumePreference

/**
 * The ringer mode or Do Not Disturb changed: the slider's enabled state and icon follow.
 */
class VolumeReceiver(private val preference: AlarmVolumePreference, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        preference.updateState()
    }
}
