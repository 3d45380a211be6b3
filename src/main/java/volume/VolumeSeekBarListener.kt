package volume

import android.media.AudioManager
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import app.settings2.alarmStreamTypeOf
import com.zenrolio.timerplus.feature.settings.alarm.widget.AlarmVolumePreference

/**
 * The user moves the slider: the alarm stream's volume follows, and the alarm sound plays once
 * the finger lifts, at the new level.
 */
class VolumeSeekBarListener(private val preference: AlarmVolumePreference) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        val audio = checkNotNull(ContextCompat.getSystemService(seekBar.context, AudioManager::class.java))
        audio.setStreamVolume(alarmStreamTypeOf(preference.preferences), progress, 0)
        preference.updateState()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        preference.alarmVolumePreviewPlayer.play()
    }
}
