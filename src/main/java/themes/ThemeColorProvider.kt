/*
 * Reads a colour resource as it resolves in forced light or dark night mode, whatever mode is
 * active. It copies the fragment's configuration, overrides uiMode, builds a context from the copy
 * and reads the colour there. ThemesFragment passes instances to lazy as initializers.
 */
package themes

import android.content.res.Configuration
import androidx.core.content.ContextCompat

class ThemeColorProvider(
    private val fragment: ThemesFragment,
    private val colorRes: Int,
    private val kind: Int // 0 = light, 1 = dark
) : () -> Int {
    override fun invoke(): Int {
        // Only kind 0 means light; 1 and every other value give dark.
        return when (kind) {
            0 -> {
                val config = Configuration(fragment.resources.configuration).apply {
                    uiMode = Configuration.UI_MODE_NIGHT_NO
                }
                // requireContext throws unless the fragment is attached when this runs.
                ContextCompat.getColor(
                    fragment.requireContext().createConfigurationContext(config),
                    colorRes
                )
            }
            else -> {
                val config = Configuration(fragment.resources.configuration).apply {
                    uiMode = Configuration.UI_MODE_NIGHT_YES
                }

                ContextCompat.getColor(
                    fragment.requireContext().createConfigurationContext(config),
                    colorRes
                )
            }
        }
    }
}
