package app.feedback

/**
 * Whether the user has reported an issue through the feedback screen; the rating prompt stays away
 * once they have.
 */
interface FeedbackSettings {
    val hasIssue: Boolean
}
