package app.time.format

/**
 * Formats clock times of day.
 */
interface TimeFormatter
