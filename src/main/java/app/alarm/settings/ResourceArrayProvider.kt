/*
 * Loads a string array resource by id each time it is called, so it can serve as a () ->
 * Array<String> supplier; nothing is cached between calls.
 */
package app.alarm.settings

import android.content.Context
import android.content.res.TypedArray

class ResourceArrayProvider(
    private val context: Context,
    private val resourceId: Int,
) : (() -> Array<String>) {
    override fun invoke(): Array<String> {
        val type = Array<String>::class
        // type is fixed to Array<String>::class, so the match resolves to getStringArray and the
        // result is cast back to Array<String>.
        return when {
            type == TypedArray::class -> context.resources.obtainTypedArray(resourceId)
            type == Array<String>::class -> context.resources.getStringArray(resourceId)
            type == IntArray::class -> context.resources.getIntArray(resourceId)
            type == Array<Int>::class -> context.resources.getIntArray(resourceId).toTypedArray()
            type == Array<CharSequence>::class -> context.resources.getTextArray(resourceId)
            else -> error("Unknown array type")
        } as Array<String>
    }
}
