package themes

import android.content.Context
import app.timer.ui2.BaseSharedAxisFragment
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of ThemesFragment (variant 5 of app.settings.HiltFragmentBase, on its own): the
 * application's component injects its fields once, on the first attach.
 */
abstract class Hilt_ThemesFragment(layoutId: Int) : BaseSharedAxisFragment(layoutId) {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            val injector = (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent()
                as ThemesFragment_GeneratedInjector
            val fragment = this as ThemesFragment
            fragment.preferences = injector.preferences()
            fragment.themeEvents = injector.eventLogger()
        }
    }
}
