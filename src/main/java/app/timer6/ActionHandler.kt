package app.timer6

/**
 * An action emitted by a timer's progress tracker.
 */
interface ActionHandler
