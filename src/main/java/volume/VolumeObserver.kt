package volume

import android.database.ContentObserver
import android.os.Handler
import com.zenrolio.timerplus.feature.settings.alarm.widget.AlarmVolumePreference

/**
 * A system volume setting changed (the volume keys, another app): the slider shows the stream's
 * level again.
 */
class VolumeObserver(
    private val preference: AlarmVolumePreference,
    handler: Handler,
    private val kind: Int
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        preference.setupSeekBar()
    }
}
