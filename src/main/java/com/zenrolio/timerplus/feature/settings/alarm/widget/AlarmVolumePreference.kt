/*
 * Shows a volume slider row for the audio stream that the stored alarm stream setting selects.
 * After inflation it finds the seek bar, fits its range and position to that stream's volume, then
 * attaches a listener built from this view. While attached, the row registers a broadcast receiver
 * for interruption-filter and ringer-mode changes and a content observer on system settings, each
 * built with this view. On detach it unregisters both and releases the preview player's sound
 * player. updateState enables the slider only when the row is enabled, alarms aren't blocked and
 * the stream is audible, and it shows the muted icon at zero progress.
 */
package com.zenrolio.timerplus.feature.settings.alarm.widget

import app.ui.attributes.AlarmsBlockedChecker
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.alarm.sound.VolumeLevel
import com.zenrolio.timerplus.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.compat.Preferences
import app.alarm.sound2.AlarmVolumePreviewPlayer
import app.alarm.sound2.AlarmVolumePreviewPlayerImpl
import app.alarm.sound2.RingtonePreviewPlayer
import sound.SoundPlayer
import volume.VolumeObserver
import volume.VolumeReceiver
import volume.VolumeSeekBarListener

@AndroidEntryPoint
class AlarmVolumePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAG
) : Hilt_AlarmVolumePreference(context, attrs, defStyleAttr) {

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var ringtonePreviewPlayer: RingtonePreviewPlayer

    @Inject
    lateinit var alarmVolumePreviewPlayer: AlarmVolumePreviewPlayer

    private var seekBar: SeekBar? = null
    private var iconView: ImageView? = null

    /**
     * Resolved at construction, so a missing service fails while the view is being built, with an
     * IllegalStateException carrying this message.
     */
    private val audioManager =
        checkNotNull(ContextCompat.getSystemService(context, AudioManager::class.java)) {
            "The service AudioManager could not be retrieved."
        }

    private val volumeReceiver = VolumeReceiver(this, 0)
    private val volumeObserver = VolumeObserver(this, Handler(Looper.getMainLooper()), 0)

    // Maps the stored stream setting to an AudioManager stream type
    private val alarmStream: Int
        get() = when (VolumeLevel.valueOf(preferences.alarmStream).ordinal) {
            // This reads preferences on every access, so it needs injection done first. valueOf
            // throws on an unknown stored name, and a fourth enum constant would reach the
            // throwing else branch.
            0 -> AudioManager.STREAM_ALARM
            1 -> AudioManager.STREAM_MUSIC
            2 -> AudioManager.STREAM_SYSTEM
            else -> throw NoWhenBranchMatchedException()
        }

    fun isAlarmAudible(): Boolean {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Only the system stream counts as silenced, so STREAM_ALARM under a silent ringer still
        // counts as audible.
        val isInSilentMode =
            alarmStream == AudioManager.STREAM_SYSTEM && audio.ringerMode == AudioManager.RINGER_MODE_SILENT
        return !isInSilentMode
    }

    fun updateState() {
        seekBar?.let {
            // All three must hold; for example, an enabled row whose alarms are blocked still gets
            // a disabled slider.
            it.isEnabled = isEnabled &&
                !AlarmsBlockedChecker.isAlarmsBlocked(context, preferences) &&
                isAlarmAudible()
        }
        // Before inflation seekBar is null, and null progress is not 0, so the volume-on icon is
        // shown.
        val iconRes = if (seekBar?.progress == 0) R.drawable.ic_volume_off else R.drawable.ic_volume_on
        iconView?.setImageResource(iconRes)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        isClickable = false

        // Throws if the layout lacks volumeSeekBar.
        val seekBar = ViewCompat.requireViewById<SeekBar>(this, R.id.volumeSeekBar)
        this.seekBar = seekBar

        setupSeekBar()

        // The listener is attached after setupSeekBar, so the progress set there isn't reported to
        // it.
        seekBar.setOnSeekBarChangeListener(VolumeSeekBarListener(this))
    }

    fun setupSeekBar() {
        // Does nothing until onFinishInflate has stored the bar.
        val seekBar = seekBar ?: return

        seekBar.max = audioManager.getStreamMaxVolume(this.alarmStream)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Below API 28 the minimum stays at the SeekBar default.
            seekBar.min = audioManager.getStreamMinVolume(this.alarmStream)
        }

        // Set after max and min so the stream's volume is clamped to the stream's range, not the
        // default one.
        seekBar.progress = audioManager.getStreamVolume(this.alarmStream)

        iconView = findViewById(R.id.sliderVolumeIcon)
        updateState()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val notificationStateFilter = IntentFilter(
            NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED
        ).apply {
            addAction(AudioManager.RINGER_MODE_CHANGED_ACTION)
        }
        // Each registration here is undone in onDetachedFromWindow.
        context.registerReceiver(volumeReceiver, notificationStateFilter)

        // True also delivers changes for URIs beneath Settings.System.
        context.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI, true, volumeObserver
        )
    }

    override fun onDetachedFromWindow() {
        context.unregisterReceiver(volumeReceiver)
        ((alarmVolumePreviewPlayer as AlarmVolumePreviewPlayerImpl)
            .notificationManagerHolder as SoundPlayer)
            .release()
        context.contentResolver.unregisterContentObserver(volumeObserver)
        // Super runs last, after all listeners are removed.
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }

}
