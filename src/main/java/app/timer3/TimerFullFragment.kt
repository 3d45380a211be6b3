package app.timer3

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.application.ProviderHolder
import app.arguments.argument
import app.binding.viewBinding
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.compat.Preferences
import app.navigation.Destination
import app.settings.HiltFragmentBase
import app.timer5.TimerType
import alarmsound.TimerEditFragment
import com.zenrolio.timerplus.databinding.FragmentTimerFullBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TimerFullFragment :
    HiltFragmentBase(8) {
        val binding by viewBinding(FragmentTimerFullBinding::class.java)
        private val viewModel: TimerFullViewModel by viewModels { defaultViewModelProviderFactory }
        @Inject lateinit var formatterProvider: ProviderHolder
        @Inject lateinit var logger: EventLogger
        @Inject lateinit var viewStateMachine: a9.a_2
        @Inject lateinit var navigatorProvider: Preferences
        @Inject lateinit var hapticFeedback: HapticFeedback
        /**
         * Set only through newInstance, before the fragment is attached.
         */
        private var timerId: Int by argument()

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The enter transition waits until the first non-null timer state reaches the view.
            // doOnPreDraw fires once, just before the next draw.
            postponeEnterTransition()
            viewModel.timerState
                .filterNotNull()
                .distinctUntilChanged()
                .onEach {
                    view.doOnPreDraw { startPostponedEnterTransition() }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        fun openEditScreen(source: EditScreenSource) {
            // Throws IllegalStateException if no timer state has arrived yet, so this must not be
            // called before the state loads.
            val timer = checkNotNull(viewModel.timerState.value)

            // Interval timers log their own event name. Every other timer type logs the
            // simple-timer name.
            val event = if (timer.type == TimerType.INTERVAL) {
                "EditScreenIntervalTimerOpen"
            } else {
                "EditScreenSimpleTimerOpen"
            }
            logger.logEvent(event) { putSource(source) }
            navigator.navigate(Destination(TimerEditFragment.create(timerId)))
        }

        companion object {
            /**
             * Use this instead of the constructor, so timerId is stored before the fragment is
             * added.
             */
            fun newInstance(timerId: Int): TimerFullFragment = TimerFullFragment().apply {
                this.timerId = timerId
            }
        }
    }
