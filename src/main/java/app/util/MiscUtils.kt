/*
 * Collects static helpers that concatenate strings and numbers through StringBuilder, convert
 * dimensions to whole pixels, build a reflective property reference, tie a flow to a lifecycle,
 * log a warning and write a flag to a Parcel. The object holds no state. Helpers that take a
 * StringBuilder append to the caller's builder and return its full text, including anything it
 * held before, so the builder stays changed after the call. The Int and Float pixel overloads at
 * the end all run through the Float dipToPixels.
 */
package app.util

import android.content.res.Resources
import android.os.Parcel
import android.util.Log
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import kotlin.math.roundToInt
import kotlin.reflect.KMutableProperty1
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection

/**
 * String, pixel and reflection helpers, called as MiscUtils.name(...) from Java and Kotlin.
 */
object MiscUtils {
    /**
     * The caller's builder receives all four strings in argument order, and nothing is returned.
     */
    @JvmStatic
    fun appendAll(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    @JvmStatic
    fun concatTwo(first: String, second: String): String {
        return first + second
    }

    @JvmStatic
    fun concatThree(first: String, second: String, third: String): String {
        return first + second + third
    }

    /**
     * The value is shifted by origin, then scaled, then offset; for example value 10, origin 4,
     * scale 2 and offset 1 give (10 - 4) * 2 + 1 = 13.
     */
    @JvmStatic
    fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
        return ((value - origin) * scale) + offset
    }

    /**
     * Uses the system display metrics rather than an app Context's. With COMPLEX_UNIT_DIP and
     * density 2.0, a value of 10.25 gives 20.5, which rounds to 21; a NaN result makes roundToInt
     * throw.
     */
    @JvmStatic
    fun dipToPixels(value: Float, unit: Int): Int {
        return TypedValue.applyDimension(unit, value, Resources.getSystem().displayMetrics).roundToInt()
    }

    /**
     * Int arithmetic wraps on overflow; for example offset 1, multiplier 31 and "a" (hash 97) give
     * (1 + 97) * 31 = 3038.
     */
    @JvmStatic
    fun hashCombine(offset: Int, multiplier: Int, text: String): Int {
        return (offset + text.hashCode()) * multiplier
    }

    /**
     * Builds a Kotlin mutable property reference from an owner class, property name, signature
     * string and flags, passing them unchanged to MutablePropertyReference1Impl.
     */
    @JvmStatic
    fun mutableProperty(owner: Class<*>, name: String, signature: String, flags: Int): KMutableProperty1<*, *> {
        return Reflection.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))
    }

    /**
     * For example, 3, 4, "x=" and "," give "x=3,4".
     */
    @JvmStatic
    fun joinInts(first: Int, second: Int, prefix: String, separator: String): String {
        return StringBuilder(prefix).append(first).append(separator).append(second).toString()
    }

    @JvmStatic
    fun prefixInt(value: Int, prefix: String): String {
        return StringBuilder(prefix).append(value).toString()
    }

    @JvmStatic
    fun concatIntWithSuffix(value: Int, prefix: String, suffix: String): String {
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    /**
     * A null adapter or layout manager appears as "null", and the returned text starts with
     * whatever the builder already held.
     */
    @JvmStatic
    fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
        // RecyclerView's own exceptionLabel() is package-private; this is the same text.
        builder.append(" " + view.toString() + ", adapter:" + view.adapter + ", layout:" + view.layoutManager + ", context:" + view.context)
        return builder.toString()
    }

    @JvmStatic
    fun prefixLong(prefix: String, value: Long): String {
        val sb = StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }

    /**
     * The fragment is appended through its toString.
     */
    @JvmStatic
    fun wrapFragment(prefix: String, fragment: Fragment, suffix: String): String {
        val sb = StringBuilder(prefix);
        sb.append(fragment);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * A four-string overload of concat follows under the same name, while the three-string version
     * is called concat3.
     */
    @JvmStatic
    fun concat(first: String, second: String): String {
        val sb = StringBuilder(first);
        sb.append(second);
        return sb.toString();
    }

    @JvmStatic
    fun concat3(first: String, second: String, third: String): String {
        val sb = StringBuilder(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    @JvmStatic
    fun concat(first: String, second: String, third: String, fourth: String): String {
        val sb = StringBuilder(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    @JvmStatic
    fun joinFive(first: String, second: String, third: String, fourth: String, fifth: String): String {
        val sb = StringBuilder(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        sb.append(fifth);
        return sb.toString();
    }

    /**
     * The builder comes between the strings in the parameter list, but first, second and third are
     * appended in that order after its existing content; a builder holding "a" with "b", "c", "d"
     * yields "abcd".
     */
    @JvmStatic
    fun appendAndJoin(first: String, second: String, stringBuilder: StringBuilder, third: String): String {
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        return stringBuilder.toString();
    }

    @JvmStatic
    fun appendIntAndJoin(stringBuilder: StringBuilder, value: Int, text: String): String {
        stringBuilder.append(value);
        stringBuilder.append(text);
        return stringBuilder.toString();
    }

    /**
     * Casting to Any selects append(Object), which copies the builder's current text after the
     * prefix and leaves the builder unchanged.
     */
    @JvmStatic
    fun prefixBuilder(stringBuilder: StringBuilder, prefix: String): String {
        return StringBuilder(prefix).append(stringBuilder as Any).toString()
    }

    @JvmStatic
    fun appendAndJoinTwo(stringBuilder: StringBuilder, first: String, second: String): String {
        stringBuilder.append(first);
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    /**
     * The flag is appended as "true" or "false".
     */
    @JvmStatic
    fun appendBooleanAndText(stringBuilder: StringBuilder, flag: Boolean, text: String): String {
        stringBuilder.append(flag);
        stringBuilder.append(text);
        return stringBuilder.toString();
    }

    /**
     * Returns the builder itself rather than a String, so the caller can keep appending.
     */
    @JvmStatic
    fun builderWithInt(value: Int, prefix: String, suffix: String): StringBuilder {
        val sb = StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    @JvmStatic
    fun buildSequence(first: String, second: String, third: String): StringBuilder {
        val sb = StringBuilder(first);
        sb.append(second);
        sb.append(third);
        return sb;
    }

    @JvmStatic
    fun builderOfFive(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder {
        val sb = StringBuilder(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        sb.append(fifth);
        return sb;
    }

    /**
     * The null check throws with message as the expression name. The returned flow collects
     * upstream only while the lifecycle is at least state, cancels it below that and restarts it
     * on return; nothing runs until the result is collected.
     */
    @JvmStatic
    fun createLifecycleSubscription(lifecycleOwner: LifecycleOwner, message: String, flow: Flow<*>, state: Lifecycle.State): Flow<*> {
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, message)
        return flow.flowWithLifecycle(lifecycleOwner.lifecycle, state);
    }

    /**
     * The logged text is message followed by the value, for example "retries: " and 3 give
     * "retries: 3".
     */
    @JvmStatic
    fun logWarningWithInt(value: Int, message: String, tag: String) {
        Log.w(tag, StringBuilder(message).append(value).toString())
    }

    /**
     * Writes two ints, the header and then 1 or 0, so a reader must read both in that order.
     */
    @JvmStatic
    fun writeNullableBoolean(parcel: Parcel, header: Int, value: Boolean) {
        parcel.writeInt(header);
        parcel.writeInt(if (value) 1 else 0);
    }

    /**
     * This and the next three overloads delegate to the Float dipToPixels; Int inputs are widened
     * to Float first.
     */
    @JvmStatic
    fun dipToPixels(value: Int, unit: Int): Int = dipToPixels(value.toFloat(), unit)

    @JvmStatic
    fun toPixels(value: Float, unit: Int): Int = dipToPixels(value, unit)

    @JvmStatic
    fun toPixels(value: Int, unit: Int): Int = dipToPixels(value.toFloat(), unit)

    @JvmStatic
    fun dpToPx(value: Int, unit: Int): Int = dipToPixels(value.toFloat(), unit)
}
