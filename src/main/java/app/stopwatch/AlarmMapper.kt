package app.stopwatch

/**
 * The mapper from stored entries to StopwatchModel; StopwatchMappingCollector does the mapping.
 */
class AlarmMapper
