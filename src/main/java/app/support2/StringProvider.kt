/*
 * Formats a string resource with arguments, without callers holding a Context.
 */
package app.support2

interface StringProvider {
    fun getFormattedString(resId: Int, vararg args: Any): String
}
