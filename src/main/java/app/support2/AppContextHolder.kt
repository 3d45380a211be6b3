package app.support2

import android.content.Context

/**
 * Only stores the passed context.
 */
class AppContextHolder(override val context: Context) : ContextProvider
