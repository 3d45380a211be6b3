// Stand-in for androidx.dynamicanimation:dynamicanimation-ktx (not served): the two functions of it that the
// code calls, over androidx.dynamicanimation, which is on the class path.
package androidx.dynamicanimation.animation

/** A spring over a plain float that reads with [getter] and writes with [setter]. */
fun springAnimationOf(
    setter: (Float) -> Unit,
    getter: () -> Float,
    finalPosition: Float = Float.NaN,
): SpringAnimation {
    // FloatValueHolder is final in this dynamicanimation version, so the float goes through a property.
    val property = object : FloatPropertyCompat<Any>("FloatValueHolder") {
        override fun getValue(target: Any): Float = getter()

        override fun setValue(target: Any, value: Float) = setter(value)
    }
    val target = Any()
    return if (finalPosition.isNaN()) SpringAnimation(target, property) else SpringAnimation(target, property, finalPosition)
}

/** Sets up the spring force (created when missing) and returns the same animation. */
inline fun SpringAnimation.withSpringForceProperties(func: SpringForce.() -> Unit): SpringAnimation {
    if (spring == null) {
        spring = SpringForce()
    }
    spring.func()
    return this
}
