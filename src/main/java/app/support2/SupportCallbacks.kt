package app.support2

/**
 * Marks the application as the app's support host (feedback, rating and purchase configs come from
 * it); callers ask for no members.
 */
interface SupportCallbacks
