package markers

/**
 * Where the rating prompt keeps its state (RatingSettingsImpl).
 */
internal interface RatingSettings
