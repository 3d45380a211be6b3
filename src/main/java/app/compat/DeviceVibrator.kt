package app.compat

/**
 * The device's vibrator service as the graph hands it out; [VibrationController] is the one
 * implementation.
 */
interface DeviceVibrator
