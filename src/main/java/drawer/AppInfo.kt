package drawer

/**
 * The maker's other apps that the drawer may promote.
 */
enum class AppInfo {
    FLASHLIGHT,
    MAGNIFIER,
    BLOCK_PUZZLE,
    SOUND_RECORDER,
    AUDIO_EDITOR,
    FRACTION,
    CALC_PLUS,
    MIRROR,
    WATER_SORT_PUZZLE
}
