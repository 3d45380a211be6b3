package app.widget

/**
 * Observes all stored user music. UserMusicObserver reads the sources of the implementation
 * (UserMusicRepository) directly.
 */
interface WidgetPreferences
