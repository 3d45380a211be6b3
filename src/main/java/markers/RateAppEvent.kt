package markers

/** Sent on the app's event bus when the rating prompt ends by rating the app in the store. */
object RateAppEvent
