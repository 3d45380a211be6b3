/*
 * The application context must implement GeneratedComponentManager, and its component must
 * implement MultiChoiceDialogFragment_GeneratedInjector, or the casts throw. The cast of this
 * means only MultiChoiceDialogFragment may extend this base.
 */
package alarmsound

import android.content.Context
import androidx.fragment.app.DialogFragment
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of MultiChoiceDialogFragment: the application's component injects its fields once, on
 * the first attach.
 */
abstract class Hilt_MultiChoiceDialogFragment : DialogFragment() {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The flag keeps a later attach, such as the dialog being shown again from the same
        // instance, from injecting a second time.
        if (!injected) {
            injected = true
            val injector = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent()
                as MultiChoiceDialogFragment_GeneratedInjector
            val fragment = this as MultiChoiceDialogFragment
            fragment.inAppController = injector.inAppController()
            fragment.userTierProvider = injector.userTierProvider()
            fragment.hapticFeedback = injector.hapticFeedback()
        }
    }
}
