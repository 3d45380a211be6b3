package app.particles

/**
 * Represents a particle size.
 *
 * @constructor Creates a size of the particle
 *
 * @param sizeInDp The size in Dp
 * @param mass The mass, needs to be different than 0
 */
public data class Size(val sizeInDp: Int, val mass: Float = 5f) {

    /**
     * Zero mass is rejected at construction, so every Size has nonzero mass.
     */
    init {
        require(mass != 0f) { "mass=$mass must be != 0" }
    }
}
