package events

/** Asks every open dialog-like screen (feedback, rating, promo) to close. */
object DismissDialogsEvent
