package app.support2

import android.content.Context

/**
 * Only stores the passed context and declares no members of its own.
 */
class AppContextHolder(private val context: Context) : ContextProvider
