package app.timer3

/**
 * What a change of the full-screen timer's state does to its buttons: the marker objects
 * PlayEvent, PauseEvent, ResetEvent and SkipEvent.
 */
interface SideEffect
