/*
 * Supplies values a theme picker fragment needs, chosen by an integer fixed at construction. Each
 * call reads the fragment's current binding or config, so it returns fresh objects.
 */
package app.theme

import android.widget.TextView
import com.zenrolio.foundation.android.userinteraction.themes.ThemePickerFragment
import com.zenrolio.foundation.android.userinteraction.themes.ThemePreview

// Several fragment value factories share this class; [type] picks the one that runs.
class ThemeViewsProvider(
    val fragment: ThemePickerFragment,
    val type: Int,
) : Function0<Any?> {

    /**
     * Case 0 lists the four previews in first-to-fourth order; case 1 lists title then subtitle;
     * case 2 builds PreviewColors from the context and both halves of the preview settings pair;
     * any other type returns the fragment's currentValue.
     */
    override operator fun invoke(): Any? = when (type) {
        0 -> {
            val binding = fragment.binding
            listOf<ThemePreview>(
                binding.firstPreview,
                binding.secondPreview,
                binding.thirdPreview,
                binding.fourthPreview,
            )
        }
        1 -> {
            val binding = fragment.binding
            listOf<TextView>(
                binding.titleView,
                binding.subtitleView,
            )
        }
        2 -> PreviewColors(
            fragment.requireContext(),
            fragment.config.previewSettings.first,
            fragment.config.previewSettings.second,
        )
        else -> fragment.currentValue
    }
}
