package startup

/**
 * When this process started (TimeProvider time); 0 until the application records it.
 */
object StartupState {
    @JvmStatic
    var startTime: Long = 0L
}
