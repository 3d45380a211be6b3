package app.particles

/**
 * Configuration for the particles
 *
 * @param fadeOut Should the particles have a fadeOut effect?
 * @param timeToLive Time to live of the particles in milliseconds
 * @param rotate Whether particles should rotate or not
 * @param accelerate Whether particles should accelerate or not
 * @param delay Delay in milliseconds
 * @param speedDensityIndependent Whether the speed is independent of the display density
 */
public data class ConfettiConfig(
    var fadeOut: Boolean = false,
    var timeToLive: Long = 2_000L,
    val rotate: Boolean = true,
    val accelerate: Boolean = true,
    val delay: Long = 0L,
    val speedDensityIndependent: Boolean = true
)
