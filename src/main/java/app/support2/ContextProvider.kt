/*
 * Gives code that holds no context of its own an Android Context.
 */
package app.support2

import android.content.Context

interface ContextProvider {
    val context: Context
}
