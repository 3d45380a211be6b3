/*
 * Formats an Android string resource with the given arguments through the held context.
 */
package app.support2

import android.content.Context

class StringResourceProvider(val context: Context) : StringProvider {
    override fun getFormattedString(resId: Int, vararg args: Any): String {
        return context.getString(resId, *args)
    }
}
