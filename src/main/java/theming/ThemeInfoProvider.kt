package theming

/**
 * Tells views which theme the app shows (the volume slider picks its thumb and track by it).
 */
interface ThemeInfoProvider
