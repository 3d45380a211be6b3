/*
 * Holds a menu category that sorts by its title alone.
 */
package app.security

data class MenuCategory(val title: String, val summary: String? = null, val collapsed: Boolean = false): Comparable<MenuCategory> {
    override fun compareTo(other: MenuCategory): Int {
        // Ignores summary and collapsed, so unequal categories can still compare as 0.
        return title.compareTo(other.title)
    }
}
