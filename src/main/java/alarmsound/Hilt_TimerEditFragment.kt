/*
 * Fields are injected once in onAttach, while the view model factory asks the component anew at
 * each read. The component builds the view model from a SavedStateHandle plus timerId and mode
 * read from the subclass, so those two must be readable by the time the factory is first used.
 */
package alarmsound

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zenrolio.timerplus.R
import dagger.hilt.internal.GeneratedComponentManager
import navigation.Navigator

/**
 * Hilt base of TimerEditFragment: the application's component injects its fields once, on the
 * first attach, and builds its view model for the fragment's timer id and mode.
 */
abstract class Hilt_TimerEditFragment : Fragment(R.layout.fragment_timer_edit) {
    private var injected = false

    /**
     * Uses requireContext(), so it throws while detached. onAttach calls it only after
     * super.onAttach has set the context.
     */
    private fun injector(): TimerEditFragment_GeneratedInjector =
        (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent()
            as TimerEditFragment_GeneratedInjector

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            val injector = injector()
            val fragment = this as TimerEditFragment
            fragment.hapticFeedback = injector.hapticFeedback()
            fragment.logger = injector.eventLogger()
            fragment.timeFormatter = injector.shortTimeFormatter()
            // The store belongs to the activity, so every fragment that asks it for Navigator gets
            // the same instance.
            fragment.navigator = ViewModelProvider(requireActivity(), injector.mainViewModelFactory())[Navigator::class.java]
            fragment.adapter = TimerEditScreenAdapter(fragment)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val fragment = this as TimerEditFragment
            return viewModelFactory {
                // The initializer runs only when the store holds no view model yet, so timerId and
                // mode are read once per store.
                initializer { injector().timerEditViewModel(createSavedStateHandle(), fragment.timerId, fragment.mode) }
            }
        }
}
