package settings.list

/**
 * A row of the alarm sound screen's lists; its id keeps the row's view across list updates.
 */
interface ListItem {
    val itemId: Int
}
