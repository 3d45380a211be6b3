/*
 * Holds what the vibrate tasks share: a single-thread executor that runs them one at a time in
 * submission order, the vibrator, and alarm-usage audio attributes.
 */
package app.compat

import android.content.Context
import android.media.AudioAttributes
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class VibrationController(context: Context) : DeviceVibrator {

  val executor: ExecutorService = Executors.newSingleThreadExecutor()
  val patternVibrator = PatternVibrator.create(context)
  val audioAttributes: AudioAttributes = AudioAttributes.Builder()
    .setUsage(AudioAttributes.USAGE_ALARM)
    .build()
}
