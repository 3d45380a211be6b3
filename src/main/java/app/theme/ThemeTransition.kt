package app.theme

/**
 * The host of a theme picker whose colours follow the picker's transition: [target] is the host,
 * [type] says which one (5 a ThemesActivity, any other a ThemesFragment), as the picker's
 * applyProgress reads them.
 */
class ThemeTransition(val target: Any, val type: Int)
