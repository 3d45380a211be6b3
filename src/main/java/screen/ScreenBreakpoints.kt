package screen

/** Aspect ratios (long side over short side) from which a screen counts as tall or medium. */
object ScreenBreakpoints {
    const val tallAspectRatio = 2.0F
    const val mediumAspectRatio = 1.8F
}
