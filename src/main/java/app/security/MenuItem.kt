package app.security

/**
 * A row of the debug menu: a Text or a Switch.
 */
internal sealed interface MenuItem
