/*
 * Holds a switch row's title, summary, setting key and change callback.
 */
package app.security

internal data class Switch(
        val title: String,
        val summary: String? = null,
        val key: String,
        val changeListener: ActivityCallback?
) : MenuItem
