package app.analytics

/**
 * The user group reported to Firebase as the user_group property. IN_APP is the only group the
 * code names; it is also the fallback for a stored key that matches no current group.
 */
enum class AudienceGroup(val key: String) {
    IN_APP("in_app");

    companion object {
        val groups: List<AudienceGroup> = entries
    }
}
