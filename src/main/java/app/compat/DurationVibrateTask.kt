/*
 * Runnable that makes one vibration of a fixed length on the controller's vibrator, using the
 * platform-level branch that fits; it shares the controller's alarm audio attributes with
 * WaveformVibrateTask.
 */
package app.compat

import android.media.AudioAttributes
import android.os.Build
import android.os.VibrationAttributes
import android.os.VibrationEffect
import kotlin.time.Duration

internal class DurationVibrateTask(
  private val controller: VibrationController,
  private val duration: Duration,
  private val amplitude: Int
) : Runnable {

  override fun run() {
    // Any exception from the vibrator is discarded, including an out-of-range amplitude rejected
    // by createOneShot.
    runCatching {
      // inWholeMilliseconds truncates, so 1.9 ms becomes 1.
      controller.patternVibrator.vibrateFor(
        duration = duration.inWholeMilliseconds,
        amplitude = amplitude,
        audioAttributes = controller.audioAttributes
      )
    }
  }

  private fun PatternVibrator.vibrateFor(
    duration: Long,
    amplitude: Int,
    audioAttributes: AudioAttributes
  ) {
    when {
      Build.VERSION.SDK_INT >= 33 -> {
        val vibrationAttributes =
          VibrationAttributes.Builder(audioAttributes)
            .build()

        val vibrationEffect = VibrationEffect.createOneShot(duration, amplitude)
        vibrator.vibrate(vibrationEffect, vibrationAttributes)
      }
      Build.VERSION.SDK_INT >= 26 -> {
        val vibrationEffect = VibrationEffect.createOneShot(duration, amplitude)
        vibrator.vibrate(vibrationEffect, audioAttributes)
      }
      else -> {
        // Below API 26 no amplitude can be passed, so it is ignored.
        @Suppress("deprecation")
        vibrator.vibrate(duration, audioAttributes)
      }
    }
  }
}
