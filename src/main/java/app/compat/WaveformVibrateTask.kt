/*
 * Runnable that plays the given waveform and repeat index on the controller's pattern vibrator,
 * discarding any exception it throws.
 */
package app.compat

internal class WaveformVibrateTask(
  private val controller: VibrationController,
  private val pattern: LongArray,
  private val repeat: Int
) : Runnable {

  override fun run() {
    runCatching {
      controller.patternVibrator.vibratePattern(
        pattern = pattern,
        repeat = repeat,
        audioAttributes = controller.audioAttributes
      )
    }
  }
}
