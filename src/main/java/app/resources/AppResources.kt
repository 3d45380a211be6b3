package app.resources

import app.support2.StringProvider
import android.content.Context

/**
 * Holds a context and a string provider (the settings screen shares the app with them).
 */
class AppResources constructor(val context: Context, val stringProvider: StringProvider)
