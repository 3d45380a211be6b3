package app.preferences

/**
 * The application's preferences as the theme code takes them (themes/PreferencesAdapter wraps
 * them); it declares no members, as its only implementer reads none through it.
 */
interface PreferencesProvider
