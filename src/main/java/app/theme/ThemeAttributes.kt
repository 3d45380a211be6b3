package app.theme

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import app.carousel.ResourceSupplier
import resources.AttributeResolver
import util.FontLoader

// Lazily resolved theme attributes for a primary and a secondary themed context.
class ThemeAttributes(
    context: Context,
    primaryFontResId: Int,
    secondaryFontResId: Int,
) {
    /**
     * Must stay declared above init: the init block reads primaryThemeContext, which reads this
     * Lazy, and an unset field there would throw a NullPointerException.
     */
    val primaryFont: Lazy<Any?> = lazy(ApplicationContextProvider(context, primaryFontResId, 0))

    /**
     * The same ordering rule as primaryFont applies here.
     */
    val secondaryFont: Lazy<Any?> = lazy(ApplicationContextProvider(context, secondaryFontResId, 1))

    val primaryColor: Lazy<Any?>

    val secondaryColor: Lazy<Any?>

    val primaryDimension: Lazy<Any?>

    val secondaryDimension: Lazy<Any?>

    val primaryBackground: Lazy<Any?>

    val secondaryBackground: Lazy<Any?>

    val primaryIcon: Lazy<Any?>

    val secondaryIcon: Lazy<Any?>

    val primaryAccent: Lazy<Any?>

    val secondaryAccent: Lazy<Any?>

    val primaryText: Lazy<Any?>

    val secondaryText: Lazy<Any?>

    val primaryBorder: Lazy<Any?>

    val secondaryBorder: Lazy<Any?>

    val primaryHighlight: Lazy<Any?>

    val secondaryHighlight: Lazy<Any?>

    val primaryShadow: Lazy<Any?>

    val secondaryShadow: Lazy<Any?>

    val primaryOverlay: Lazy<Any?>

    val secondaryOverlay: Lazy<Any?>

    val fontMetrics: Any?

    val iconSet: Any?

    init {
        // Both themed contexts are created right away; only the attribute lookups are deferred.
        val primaryContext = primaryThemeContext
        val secondaryContext = secondaryThemeContext
        // Each pair shares one attribute ID but resolves it against its own themed context; the
        // first read resolves it, and later reads reuse the cached value, even null.
        this.primaryColor = lazy { AttributeResolver.resolveAttribute(primaryContext, 2130970010) }
        this.secondaryColor = lazy { AttributeResolver.resolveAttribute(secondaryContext, 2130970010) }
        this.primaryDimension = lazy { AttributeResolver.resolveAttribute(primaryContext, 2130970015) }
        this.secondaryDimension = lazy { AttributeResolver.resolveAttribute(secondaryContext, 2130970015) }
        this.primaryBackground = lazy { AttributeResolver.resolveAttribute(primaryContext, 2130970013) }
        this.secondaryBackground = lazy { AttributeResolver.resolveAttribute(secondaryContext, 2130970013) }
        this.primaryIcon = lazy { AttributeResolver.resolveAttribute(primaryContext, 2130970014) }
        this.secondaryIcon = lazy { AttributeResolver.resolveAttribute(secondaryContext, 2130970014) }
        this.primaryAccent = lazy { AttributeResolver.resolveAttribute(primaryContext, 2130970012) }
        this.secondaryAccent = lazy { AttributeResolver.resolveAttribute(secondaryContext, 2130970012) }
        this.primaryText = lazy { AttributeResolver.resolveAttribute(primaryContext, 2130970006) }
        this.secondaryText = lazy { AttributeResolver.resolveAttribute(secondaryContext, 2130970006) }
        this.primaryBorder = lazy { AttributeResolver.resolveAttribute(primaryContext, 2130970007) }
        this.secondaryBorder = lazy { AttributeResolver.resolveAttribute(secondaryContext, 2130970007) }
        this.primaryHighlight = lazy { AttributeResolver.resolveAttribute(primaryContext, 2130970009) }
        this.secondaryHighlight = lazy { AttributeResolver.resolveAttribute(secondaryContext, 2130970009) }
        this.primaryShadow = lazy { AttributeResolver.resolveAttribute(primaryContext, 2130970008) }
        this.secondaryShadow = lazy { AttributeResolver.resolveAttribute(secondaryContext, 2130970008) }
        this.primaryOverlay = lazy { AttributeResolver.resolveAttribute(primaryContext, 2130970011) }
        this.secondaryOverlay = lazy { AttributeResolver.resolveAttribute(secondaryContext, 2130970011) }
        // Unlike the attributes above, these take the original context, not a themed one.
        this.fontMetrics = FontLoader.lazyValue(ResourceSupplier(context, 2))
        this.iconSet = FontLoader.lazyValue(ResourceSupplier(context, 3))
    }

    /**
     * Already read in init, so a null or non-ContextThemeWrapper value fails during construction.
     */
    val secondaryThemeContext: ContextThemeWrapper
        get() = secondaryFont.value as ContextThemeWrapper

    val primaryThemeContext: ContextThemeWrapper
        get() = primaryFont.value as ContextThemeWrapper

    /**
     * Throws unless the attribute resolved to a Number; a Double such as 12.7 becomes 12.
     */
    val secondaryDimensionValue: Int
        get() = (secondaryDimension.value as Number).toInt()

    val primaryDimensionValue: Int
        get() = (primaryDimension.value as Number).toInt()
}
