/*
 * Supplies one theme value for ThemesFragment, picked by an integer kind and cast to the caller's
 * type T. Kinds 0 and 1 load the switch icon styled light or dark, and 2 converts the stored
 * preference to an AppTheme. Kinds 3, 5 and 7 return the fragment's lightColor, while 4, 6, 8 and
 * any other kind return its darkColor. The cast to T is unchecked, so a wrong T fails only where
 * the value is used.
 */
package themes

import androidx.core.content.res.ResourcesCompat
import com.zenrolio.timerplus.R

class ThemeValueProvider<out T>(
    private val fragment: ThemesFragment,
    private val kind: Int
) : () -> T {

    override operator fun invoke(): T = when (kind) {
        0 -> { // lightIconDrawable
            @Suppress("UNCHECKED_CAST")
            val context = fragment.requireContext().createConfigurationContext(
                fragment.requireContext().resources.configuration
            ).apply {
                // Passing true for force lets the light style override the theme attributes the
                // drawable resolves against.
                theme.applyStyle(R.style.Theme_TimerPlus_Light, true)
            }
            // checkNotNull throws IllegalStateException if the drawable cannot be loaded.
            checkNotNull(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_switch, context.theme)) as T
        }
        1 -> { // darkIconDrawable
            @Suppress("UNCHECKED_CAST")
            val context = fragment.requireContext().createConfigurationContext(
                fragment.requireContext().resources.configuration
            ).apply {
                theme.applyStyle(R.style.Theme_TimerPlus_Dark, true)
            }
            checkNotNull(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_switch, context.theme)) as T
        }
        2 -> { // currentTheme
            @Suppress("UNCHECKED_CAST")
            AppTheme.fromPreferences(fragment.preferences) as T
        }
        3 -> fragment.lightColor as T // lightColorValue (Int)
        4 -> fragment.darkColor   as T // darkColorValue (Int)
        5 -> fragment.lightColor  as T // lightAccentValue (Int)
        6 -> fragment.darkColor   as T // darkAccentValue (Int)
        7 -> fragment.lightColor  as T // lightIconValue (Int)
        else -> fragment.darkColor as T  // darkIconValue (Int)
    }
}
