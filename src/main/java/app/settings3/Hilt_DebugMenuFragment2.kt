package app.settings3

import android.content.Context
import app.list.BaseListFragment
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of DebugMenuFragment2 (as app.settings3.HiltFragment injects it, on the list screens'
 * BaseListFragment): the application's component injects its fields once, on the first attach.
 */
abstract class Hilt_DebugMenuFragment2 : BaseListFragment() {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            val injector = (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent()
                as DebugMenuFragment2_GeneratedInjector
            val fragment = this as DebugMenuFragment2
            fragment.promoDialogPresenter = injector.promoDialogPresenter()
            fragment.userInteractionConfigsProvider = injector.userInteractionConfigsProvider()
        }
    }
}
