/*
 * Builds two ContextThemeWrappers over one context from a primary and a secondary style. Every
 * colour lookup on them sits behind a Lazy, so an attribute is resolved only on first read. The
 * typed getters at the end cast those values to Int and pair them as Light for primary and Dark
 * for secondary. Two drawables instead come from the base context's own theme after a fixed style
 * is applied to it.
 */
package app.theme

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat as DrawableResources
import com.zenrolio.foundation.android.userinteraction.themes.R
import theme.ThemeAttributes as AttributeResolver

// Lazily resolved theme attributes for a primary and a secondary themed context.
// The one-context form takes the theme screen's light and dark styles.
class ThemeAttributes(
    context: Context,
    primaryFontResId: Int = R.style.AppTheme_ThemesLight,
    secondaryFontResId: Int = R.style.AppTheme_ThemesDark,
) {
    val primaryFont: Lazy<Any?> = lazy { ContextThemeWrapper(context, primaryFontResId) }

    val secondaryFont: Lazy<Any?> = lazy { ContextThemeWrapper(context, secondaryFontResId) }

    /**
     * Field names don't match the attributes they hold. The getters below map them; for example,
     * primaryText holds themesBackgroundColor and backs backgroundColorLight.
     */
    val primaryColor: Lazy<Any?>

    val secondaryColor: Lazy<Any?>

    /**
     * Holds themesToolbarColor and is read both as toolbarColorLight and as primaryDimensionValue.
     */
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

    val fontMetrics: Lazy<Drawable>

    val iconSet: Lazy<Drawable>

    init {
        // Both themed contexts are created right away; only the attribute lookups are deferred.
        val primaryContext = primaryThemeContext
        // This works only because primaryFont and secondaryFont are declared above this init
        // block. Kotlin runs initializers in source order, so moving them below would make these
        // getters read unset fields.
        val secondaryContext = secondaryThemeContext
        // Each lazy captures a wrapper that already exists. The same attribute is read from both
        // contexts, giving each light/dark pair.
        this.primaryColor = lazy { AttributeResolver.resolveColor(primaryContext, R.attr.themesGradientStartColor) }
        this.secondaryColor = lazy { AttributeResolver.resolveColor(secondaryContext, R.attr.themesGradientStartColor) }
        this.primaryDimension = lazy { AttributeResolver.resolveColor(primaryContext, R.attr.themesToolbarColor) }
        this.secondaryDimension = lazy { AttributeResolver.resolveColor(secondaryContext, R.attr.themesToolbarColor) }
        this.primaryBackground = lazy { AttributeResolver.resolveColor(primaryContext, R.attr.themesStatusBarColor) }
        this.secondaryBackground = lazy { AttributeResolver.resolveColor(secondaryContext, R.attr.themesStatusBarColor) }
        this.primaryIcon = lazy { AttributeResolver.resolveColor(primaryContext, R.attr.themesTextColor) }
        this.secondaryIcon = lazy { AttributeResolver.resolveColor(secondaryContext, R.attr.themesTextColor) }
        this.primaryAccent = lazy { AttributeResolver.resolveColor(primaryContext, R.attr.themesSecondaryTextColor) }
        this.secondaryAccent = lazy { AttributeResolver.resolveColor(secondaryContext, R.attr.themesSecondaryTextColor) }
        this.primaryText = lazy { AttributeResolver.resolveColor(primaryContext, R.attr.themesBackgroundColor) }
        this.secondaryText = lazy { AttributeResolver.resolveColor(secondaryContext, R.attr.themesBackgroundColor) }
        this.primaryBorder = lazy { AttributeResolver.resolveColor(primaryContext, R.attr.themesBorderColor) }
        this.secondaryBorder = lazy { AttributeResolver.resolveColor(secondaryContext, R.attr.themesBorderColor) }
        this.primaryHighlight = lazy { AttributeResolver.resolveColor(primaryContext, R.attr.themesGradientEndColor) }
        this.secondaryHighlight = lazy { AttributeResolver.resolveColor(secondaryContext, R.attr.themesGradientEndColor) }
        this.primaryShadow = lazy { AttributeResolver.resolveColor(primaryContext, R.attr.themesDividerColor) }
        this.secondaryShadow = lazy { AttributeResolver.resolveColor(secondaryContext, R.attr.themesDividerColor) }
        this.primaryOverlay = lazy { AttributeResolver.resolveColor(primaryContext, R.attr.themesNavigationBarColor) }
        this.secondaryOverlay = lazy { AttributeResolver.resolveColor(secondaryContext, R.attr.themesNavigationBarColor) }
        // Unlike the colours, both drawables use the caller's context directly. applyStyle with
        // force=true changes that context's Theme for everything else that uses it.
        this.fontMetrics = lazy {
            val theme = context.theme
            theme.applyStyle(2132083379, true)
            // checkNotNull turns a null drawable into an IllegalStateException, keeping the type a
            // non-null Drawable.
            checkNotNull(DrawableResources.getDrawable(context.resources, 2131230872, theme))
        }
        // Loads the same drawable resource after a different style is applied to the same theme.
        // Because styles accumulate, whichever lazy is read second sees both styles in effect.
        this.iconSet = lazy {
            val theme = context.theme
            theme.applyStyle(2132083365, true)
            checkNotNull(DrawableResources.getDrawable(context.resources, 2131230872, theme))
        }
    }

    val secondaryThemeContext: ContextThemeWrapper
        get() = secondaryFont.value as ContextThemeWrapper

    val primaryThemeContext: ContextThemeWrapper
        get() = primaryFont.value as ContextThemeWrapper

    /**
     * Truncates via Number.toInt and throws ClassCastException if the resolved value isn't a
     * Number.
     */
    val secondaryDimensionValue: Int
        get() = (secondaryDimension.value as Number).toInt()

    val primaryDimensionValue: Int
        get() = (primaryDimension.value as Number).toInt()

    // The colours the theme picker and its ThemesActivity host read, light and dark.
    val backgroundColorLight get() = primaryText.value as Int
    /**
     * Each as Int cast throws if the resolved value is null or not an Int.
     */
    val backgroundColorDark get() = secondaryText.value as Int
    val borderColorLight get() = primaryBorder.value as Int
    val borderColorDark get() = secondaryBorder.value as Int
    val dividerColorLight get() = primaryShadow.value as Int
    val dividerColorDark get() = secondaryShadow.value as Int
    val gradientEndColorLight get() = primaryHighlight.value as Int
    val gradientEndColorDark get() = secondaryHighlight.value as Int
    val gradientStartColorLight get() = primaryColor.value as Int
    val gradientStartColorDark get() = secondaryColor.value as Int
    val navigationBarColorLight get() = primaryOverlay.value as Int
    val navigationBarColorDark get() = secondaryOverlay.value as Int
    val secondaryTextColorLight get() = primaryAccent.value as Int
    val secondaryTextColorDark get() = secondaryAccent.value as Int
    val statusBarColorLight get() = primaryBackground.value as Int
    val statusBarColorDark get() = secondaryBackground.value as Int
    val textColorLight get() = primaryIcon.value as Int
    val textColorDark get() = secondaryIcon.value as Int
    val toolbarColorLight get() = primaryDimension.value as Int
    val toolbarColorDark get() = secondaryDimension.value as Int
    /**
     * Backed by fontMetrics and iconSet, so the first read of either applies its style to the
     * context's theme.
     */
    val backButtonBackgroundLight get() = fontMetrics.value
    val backButtonBackgroundDark get() = iconSet.value
}
