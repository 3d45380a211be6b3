package events

/**
 * Moments when the user leaves the app on purpose; AppEvents keeps listeners per event.
 */
enum class AppEvent {
    GoToAppStore,
    OpenWebPage,
}
