/*
 * The casts need an application context implementing GeneratedComponentManager and a component
 * implementing RoundsPickerDialogFragment_GeneratedInjector; otherwise attach throws. The cast of
 * this allows RoundsPickerDialogFragment as the only subclass.
 */
package alarmsound

import android.content.Context
import androidx.fragment.app.DialogFragment
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of RoundsPickerDialogFragment: the application's component injects its fields once, on
 * the first attach.
 */
internal abstract class Hilt_RoundsPickerDialogFragment : DialogFragment() {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The flag is set before any cast, so injection runs at most once per instance across
        // re-attaches.
        if (!injected) {
            injected = true
            val injector = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent()
                as RoundsPickerDialogFragment_GeneratedInjector
            val fragment = this as RoundsPickerDialogFragment
            fragment.inAppController = injector.inAppController()
            fragment.userTierProvider = injector.userTierProvider()
            fragment.hapticFeedback = injector.hapticFeedback()
        }
    }
}
