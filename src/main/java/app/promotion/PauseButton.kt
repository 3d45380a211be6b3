package app.promotion

/** The two looks of a plan button. */
enum class PauseButton { NORMAL, SELECTED }
