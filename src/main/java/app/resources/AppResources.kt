package app.resources

import app.support2.StringProvider
import android.content.Context

/**
 * Holds a context and a string provider; declares no members of its own.
 */
class AppResources constructor(private val context: Context, private val stringProvider: StringProvider)
