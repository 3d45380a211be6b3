package app.compat

/** Default amplitude held by [VibrationAmplitude]. */
val defaultValue: Int
    get() = VibrationAmplitude.DEFAULT_AMPLITUDE
