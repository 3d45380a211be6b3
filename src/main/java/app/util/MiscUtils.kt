package app.util

import android.content.res.Resources
import android.os.Parcel
import android.util.Log
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.t_2
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.measurement.internal.zzic
import app.application.ServiceFactory
import app.application.SingletonComponent
import ea.b_2
import O9.c_2
import ja.k_2
import qa.F0
import qa.d_2
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection

fun zzic.logMeasurementMessage(message: String) {
    zzaV().zzb().zza(message)
}

fun StringBuilder.appendFour(first: String, second: String, third: String, fourth: String) {
    append(first)
    append(second)
    append(third)
    append(fourth)
}

fun concatTwo(first: String, second: String): String {
    return first + second
}

fun concatThree(first: String, second: String, third: String): String {
    return first + second + third
}

/**
 * The origin is subtracted before scaling and the offset added after, e.g. value 5, origin 1,
 * scale 2, offset 3 gives (5 - 1) * 2 + 3 = 11.
 */
fun scaleAndShift(value: Float, origin: Float, scale: Float, offset: Float): Float {
    return ((value - origin) * scale) + offset
}

/**
 * unit is a TypedValue unit constant. The system display metrics are used, not those of any
 * Context, so per-context density overrides have no effect here.
 */
fun Float.dipToPixels(unit: Int): Int {
    return b_2.b(TypedValue.applyDimension(unit, this, Resources.getSystem().displayMetrics))
}

/**
 * The Int arithmetic wraps silently on overflow. Example: offset 1, multiplier 31 gives (1 +
 * text.hashCode()) * 31.
 */
fun hashWithOffset(offset: Int, multiplier: Int, text: String): Int {
    return (offset + text.hashCode()) * multiplier
}

/**
 * Each call wraps a new SingletonComponent for this factory and index.
 */
fun lazyComponent(factory: ServiceFactory, index: Int): c_2<*> {
    return O9.a_2.a(SingletonComponent(factory, index))
}

fun mutablePropertyReference(owner: Class<*>, name: String, signature: String, flags: Int): k_2<*, *> {
    return Reflection.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))
}

/**
 * Example: prefix "(", separator ",", first 3, second 4 gives "(3,4". No closing text is added.
 */
fun joinInts(first: Int, second: Int, prefix: String, separator: String): String {
    return StringBuilder(prefix).append(first).append(separator).append(second).toString()
}

fun prefixInt(value: Int, prefix: String): String {
    return StringBuilder(prefix).append(value).toString()
}

fun wrapInt(value: Int, prefix: String, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

/**
 * The caller's builder is changed in place, and the returned String is a snapshot of it.
 */
fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
    builder.append(view.exceptionLabel())
    return builder.toString()
}

fun prefixLong(prefix: String, value: Long): String {
    val sb = StringBuilder(prefix);
    sb.append(value);
    return sb.toString();
}

fun wrapFragment(prefix: String, fragment: Fragment, suffix: String): String {
    val sb = StringBuilder(prefix);
    sb.append(fragment);
    sb.append(suffix);
    return sb.toString();
}

fun joinTwo(first: String, second: String): String {
    val sb = StringBuilder(first);
    sb.append(second);
    return sb.toString();
}

fun joinThree(first: String, second: String, third: String): String {
    val sb = StringBuilder(first);
    sb.append(second);
    sb.append(third);
    return sb.toString();
}

fun joinFour(first: String, second: String, third: String, fourth: String): String {
    val sb = StringBuilder(first);
    sb.append(second);
    sb.append(third);
    sb.append(fourth);
    return sb.toString();
}

fun joinFive(first: String, second: String, third: String, fourth: String, fifth: String): String {
    val sb = StringBuilder(first);
    sb.append(second);
    sb.append(third);
    sb.append(fourth);
    sb.append(fifth);
    return sb.toString();
}

/**
 * stringBuilder is changed in place and keeps the three appended strings after the call.
 */
fun appendThree(first: String, second: String, stringBuilder: StringBuilder, third: String): String {
    stringBuilder.append(first);
    stringBuilder.append(second);
    stringBuilder.append(third);
    return stringBuilder.toString();
}

fun appendIntAndText(stringBuilder: StringBuilder, value: Int, text: String): String {
    stringBuilder.append(value);
    stringBuilder.append(text);
    return stringBuilder.toString();
}

/**
 * The cast to Any makes append use the builder's toString(), so its contents are copied now. Later
 * changes to it do not show in the result.
 */
fun prefixBuilder(stringBuilder: StringBuilder, prefix: String): String {
    return StringBuilder(prefix).append(stringBuilder as Any).toString()
}

fun appendTwo(stringBuilder: StringBuilder, first: String, second: String): String {
    stringBuilder.append(first);
    stringBuilder.append(second);
    return stringBuilder.toString();
}

fun appendBooleanAndText(stringBuilder: StringBuilder, flag: Boolean, text: String): String {
    stringBuilder.append(flag);
    stringBuilder.append(text);
    return stringBuilder.toString();
}

/**
 * The builder itself is returned so callers can keep appending.
 */
fun builderWithInt(value: Int, prefix: String, suffix: String): StringBuilder {
    val sb = StringBuilder(prefix);
    sb.append(value);
    sb.append(suffix);
    return sb;
}

fun builderOfThree(first: String, second: String, third: String): StringBuilder {
    val sb = StringBuilder(first);
    sb.append(second);
    sb.append(third);
    return sb;
}

fun builderOfFive(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder {
    val sb = StringBuilder(first);
    sb.append(second);
    sb.append(third);
    sb.append(fourth);
    sb.append(fifth);
    return sb;
}

/**
 * If lifecycleOwner is null, for example from a Java caller, this throws with message before the
 * lifecycle is read.
 */
fun createLifecycleSubscription(lifecycleOwner: LifecycleOwner, message: String, flow: F0<*>, state: t_2): d_2<*> {
    Intrinsics.checkNotNullExpressionValue(lifecycleOwner, message)
    return S2.a_2.p(flow, lifecycleOwner.getLifecycle(), state);
}

fun logWarningWithInt(value: Int, message: String, tag: String) {
    Log.w(tag, StringBuilder(message).append(value).toString())
}

/**
 * Writes two ints: the header, then 1 for true or 0 for false. Readers must read both in this
 * order.
 */
fun writeNullableBoolean(parcel: Parcel, header: Int, value: Boolean) {
    parcel.writeInt(header);
    parcel.writeInt(if (value) 1 else 0);
}
