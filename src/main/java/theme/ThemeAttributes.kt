package theme

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * Reads values of the context's theme attributes. An attribute the theme does not set throws, so a
 * missing theme value shows at once.
 */
object ThemeAttributes {
    @JvmStatic
    fun resolve(context: Context, attr: Int): TypedValue {
        val value = TypedValue()
        check(context.theme.resolveAttribute(attr, value, true)) {
            "Theme attribute ${context.resources.getResourceName(attr)} is not set"
        }
        return value
    }

    /** A colour value, or the default colour of a colour state list the attribute points at. */
    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int {
        val value = resolve(context, attr)
        return if (value.resourceId != 0 && value.type !in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
            ContextCompat.getColor(context, value.resourceId)
        } else {
            value.data
        }
    }

    @JvmStatic
    fun resolveColorStateList(context: Context, attr: Int): ColorStateList {
        val value = resolve(context, attr)
        return if (value.resourceId != 0) {
            checkNotNull(ContextCompat.getColorStateList(context, value.resourceId))
        } else {
            ColorStateList.valueOf(value.data)
        }
    }

    @JvmStatic
    fun resolveBoolean(context: Context, attr: Int): Boolean = resolve(context, attr).data != 0

    @JvmStatic
    fun resolveDimension(context: Context, attr: Int): Float =
        resolve(context, attr).getDimension(context.resources.displayMetrics)

    /** The font the theme's [attr] names, or the default typeface when the theme sets none. */
    @JvmStatic
    fun resolveTypeface(context: Context, attr: Int): Typeface {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true) || value.resourceId == 0) return Typeface.DEFAULT
        return ResourcesCompat.getFont(context, value.resourceId) ?: Typeface.DEFAULT
    }

    /** The screen's size in dp and its aspect ratio (long side over short side). */
    @JvmStatic
    fun getScreenMetrics(context: Context): ScreenSize {
        val configuration = context.resources.configuration
        val width = configuration.screenWidthDp
        val height = configuration.screenHeightDp
        return ScreenSize(SizeDp(width, height), maxOf(width, height).toFloat() / minOf(width, height).coerceAtLeast(1))
    }

    /** [px] pixels in dp of [metrics]. */
    @JvmStatic
    fun pxToDp(px: Int, metrics: DisplayMetrics): Float = px / metrics.density

    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    data class SizeDp(val width: Int, val height: Int)

    data class ScreenSize(val screenSizeDp: SizeDp, val aspectRatio: Float)
}

fun Context.resolveColor(attr: Int): Int = ThemeAttributes.resolveColor(this, attr)

fun Context.resolveColorStateList(attr: Int): ColorStateList = ThemeAttributes.resolveColorStateList(this, attr)

fun Context.resolveBoolean(attr: Int): Boolean = ThemeAttributes.resolveBoolean(this, attr)

fun Context.resolveDimension(attr: Int): Float = ThemeAttributes.resolveDimension(this, attr)

/** The font of the theme's android:fontFamily, or null (the default typeface) when the theme sets none. */
fun Context.resolveTypeface(): Typeface? {
    val value = TypedValue()
    if (!theme.resolveAttribute(android.R.attr.fontFamily, value, true)) return null
    return if (value.resourceId != 0) ResourcesCompat.getFont(this, value.resourceId) else Typeface.create(value.string?.toString(), Typeface.NORMAL)
}
