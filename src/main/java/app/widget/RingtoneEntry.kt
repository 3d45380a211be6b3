package app.widget

/**
 * One sound of the ringtone list: its title and its URI as text.
 */
data class RingtoneEntry(
    val name: String,
    val uri: String
)
