package app.particles

/**
 * A 2D vector.
 *
 * @param x The x component
 * @param y The y component
 */
public data class Vector(var x: Float = 0f, var y: Float = 0f) {

    /**
     * Add another vector to this vector
     *
     * @param v Input vector to be multiplied with a scalar and added to this vector
     * @param multiplier Multiplication factor for input vector before adding it to this vector
     */
    public fun addScaled(v: Vector, multiplier: Float) {
        // Mutates this vector in place. For example, (1,2) plus (3,4) scaled by 2 gives (7,10).
        this.x += v.x * multiplier
        this.y += v.y * multiplier
    }
}
