package restart

/**
 * The animation a restarted activity enters with, passed as the RESTART_HELPER_OVERRIDE_ANIMATION
 * extra: by ordinal, SLIDE enters with restart_enter, FADE cross-fades, NONE disables both.
 */
enum class TransitionType {
    SLIDE,
    FADE,
    NONE,
}
