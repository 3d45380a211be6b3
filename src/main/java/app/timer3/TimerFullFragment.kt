package app.timer3

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zenrolio.android.ktx.fragment.argument
import viewbinding.viewBinding
import viewbinding3.FragmentBinder
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.compat.Preferences
import app.timer5.TimerType
import app.timer.ui2.SlideDirection
import alarmsound.TimerEditFragment
import command.Command
import navigation.NavigateCommand
import com.zenrolio.timerplus.databinding.FragmentTimerFullBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

class TimerFullFragment :
    Hilt_TimerFullFragment() {
        val binding by viewBinding(FragmentBinder(FragmentTimerFullBinding::class.java)::bind)
        internal val viewModel: FullScreenTimerViewModel by viewModels { defaultViewModelProviderFactory }
        @Inject lateinit var formatterProvider: TimerFullFragment_GeneratedInjector
        @Inject lateinit var logger: EventLogger
        @Inject lateinit var navigatorProvider: Preferences
        @Inject lateinit var hapticFeedback: HapticFeedback
        /**
         * Set only through newInstance, before the fragment is attached.
         */
        private var timerId: Int by argument(this)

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
            // The view is wired once, from the first timer state that arrives.
            viewModel.timerState
                .filterNotNull()
                .take(1)
                .onEach(FullscreenObserver(this, view))
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        /** The view model is built for this screen's timer from the injected graph. */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = viewModelFactory {
                initializer { TimerScreenInitializer(formatterProvider, timerId).invoke(this) }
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
            navigator.navigate(NavigateCommand(TimerEditFragment.editTimer(timerId), SlideDirection.Y))
        }

        /** A tap on the name opens the timer's form to rename it, as a tap on a row's name does. */
        fun openRenameTimerScreen() {
            navigator.navigate(NavigateCommand(TimerEditFragment.editTimerRename(timerId), SlideDirection.Y))
        }

        /**
         * The view model's commands. Its only one, TimerEventNone, follows a reset: the screen
         * already shows the stopped timer from its state, so there is nothing more to do.
         */
        fun onHandleCommand(command: Command) {
            when (command) {
                is TimerEventNone -> Unit
            }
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
