/*
 * Wraps the system Vibrator and plays a waveform through whichever API the platform level
 * supports, tagging it with the caller's audio attributes.
 */
package app.compat

import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import android.os.VibrationAttributes
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat

internal class PatternVibrator private constructor(val vibrator: Vibrator) {

  /**
   * pattern alternates off and on durations in milliseconds, starting with off; repeat is the
   * index to loop from, or -1 to play once. Example: [0, 500, 250] with repeat 1 starts at once,
   * vibrates 500 ms, pauses 250 ms, then loops from index 1.
   */
  fun vibratePattern(
    pattern: LongArray,
    repeat: Int,
    audioAttributes: AudioAttributes
  ) {
    when {
      Build.VERSION.SDK_INT >= 33 -> {
        val vibrationAttributes =
          VibrationAttributes.Builder(audioAttributes)
            .build()

        val vibrationEffect = VibrationEffect.createWaveform(pattern, repeat)
        vibrator.vibrate(vibrationEffect, vibrationAttributes)
      }
      Build.VERSION.SDK_INT >= 26 -> {
        val vibrationEffect = VibrationEffect.createWaveform(pattern, repeat)
        vibrator.vibrate(vibrationEffect, audioAttributes)
      }
      else -> {
        @Suppress("deprecation")
        vibrator.vibrate(pattern, repeat, audioAttributes)
      }
    }
  }

  companion object {
    fun create(context: Context): PatternVibrator {
      val vibrator = ContextCompat.getSystemService(context, Vibrator::class.java)
        ?: throw IllegalStateException("The service Vibrator could not be retrieved.")
      return PatternVibrator(vibrator)
    }
  }
}
