/*
 * List item for the add-ringtone row, with an enabled flag and a click callback.
 */
package settings.list

internal data class AddRingtone(
    val enabled: Boolean,
    override val itemId: Int,
    val onClickListener: () -> Unit
) : ListItem
