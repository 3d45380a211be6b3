package app.animation

import m0.n_2

class SpringGroup(onEnd: (success: Boolean) -> Unit, vararg springs: n_2) {

    var ended = false

    /**
     * Holds one listener per spring, and each one shares this group and onEnd.
     */
    val endListeners = ArrayList<AllDoneListener>(springs.size)

    init {
        springs.forEach { spring ->
            (AllDoneListener(this, onEnd)).also { e ->
                if (!spring.k.contains(e)) {
                    spring.k.add(e)
                }
                endListeners.add(e)
            }
        }
    }

}
