package app.support2

interface TimeProvider {
    /** Wall-clock time in milliseconds. */
    fun currentTimeMillis(): Long
}
