package app.rating

/**
 * A change of the resizable layout's height: [isShrunk] when it no longer fills the room the
 * window leaves it (a keyboard came up).
 */
data class AnimationSizes(
    val isShrunk: Boolean,
    val newHeight: Int,
    val oldHeight: Int,
)
