/*
 * Static helpers callable from Java: converting a value in a TypedValue unit to pixels, building a
 * Kotlin property reference from a class and JVM signature, and two StringBuilder shortcuts that
 * change the builder passed in.
 */
package app.feedback

import android.content.res.Resources
import android.util.TypedValue
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

object CommonUtils {
    /**
     * Uses the system display metrics rather than a Context's; for example, 16 in COMPLEX_UNIT_DIP
     * at density 2.0 gives 32 pixels.
     */
    @JvmStatic
    fun toPixels(value: Float, unit: Int): Float = TypedValue.applyDimension(
        unit, value, Resources.getSystem().displayMetrics
    )

    @JvmStatic
    fun createKotlinProperty(jClass: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *> =
        Reflection.property1(PropertyReference1Impl(jClass, name, signature, flags))

    @JvmStatic
    fun appendCharAndBuild(sb: StringBuilder, str: String?, ch: Char): String {
        sb.append(str)
        sb.append(ch)
        return sb.toString()
    }

    @JvmStatic
    fun newBuilder(prefix: String?): StringBuilder = StringBuilder().append(prefix)
}
