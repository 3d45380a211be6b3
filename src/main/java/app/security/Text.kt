/*
 * Holds a text row's title, optional summary and click callback.
 */
package app.security

internal data class Text(
        val title: String,
        val summary: String? = null,
        val clickListener: PreferenceCallback?
) : MenuItem
