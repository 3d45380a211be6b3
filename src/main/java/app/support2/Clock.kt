package app.support2

/**
 * The system wall clock.
 */
class Clock : TimeProvider {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
