package common

import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation

/** A spring moving the value that [getter] reads and [setter] writes; its spring force is set by the caller. */
fun createSpring(setter: (Float) -> Unit, getter: () -> Float): SpringAnimation =
    SpringAnimation(Unit, object : FloatPropertyCompat<Unit>("value") {
        override fun getValue(target: Unit): Float = getter()

        override fun setValue(target: Unit, value: Float) = setter(value)
    })
