/*
 * List item for a volume row, naming its stream as a string and carrying an enabled flag.
 */
package settings.list

internal data class Volume(override val itemId: Int, val stream: String, val enabled: Boolean) :
    ListItem
