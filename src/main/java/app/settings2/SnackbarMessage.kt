package app.settings2

/**
 * The main screen's snackbar names the silence reasons so: one class under two names.
 */
typealias SnackbarMessage = AdController
