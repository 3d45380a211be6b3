/*
 * Hosts the timer create and edit screen: it puts a TimerPreferencesFragment in mainLayout, sets
 * the title and wires the back and reset buttons. It reacts to view-model state and commands only
 * while the view is at least STARTED. Companion factories set the mode and timerId arguments that
 * later steps read back.
 */
package alarmsound

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.zenrolio.android.ktx.fragment.argument
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.time.format.ShortTimeFormatter
import navigation.Navigator
import navigation.NavigateCommand
import alarmsound.ExitActivityAction
import alarmsound.ShowResetChangesDialog
import extensions.clicks
import extensions.setResultListener
import com.zenrolio.timerplus.R
import command.Command
import com.zenrolio.timerplus.databinding.FragmentTimerEditBinding
import com.zenrolio.timerplus.ui.timer.edit.preferences.TimerPreferencesFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import viewbinding.bindFragment
import viewbinding3.FragmentBinder

class TimerEditFragment : Hilt_TimerEditFragment() {
    val binding: FragmentTimerEditBinding by bindFragment(FragmentBinder(FragmentTimerEditBinding::class.java)::bind)

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var hapticFeedback: HapticFeedback
    @Inject lateinit var logger: EventLogger
    @Inject lateinit var timeFormatter: ShortTimeFormatter
    @Inject lateinit var adapter: TimerEditScreenAdapter

    val viewModel by viewModels<TimerEditViewModel>(factoryProducer = { defaultViewModelProviderFactory })

    /**
     * Built on first use, so the title lookup below is the first thing to create it.
     */
    private val resetChanges by lazy { ResetChanges(this) }

    /**
     * The companion factories set mode and timerId before the fragment is added.
     */
    internal var mode: EditMode by argument(this)
    internal var timerId: Int by argument(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val backCallback = DiscardChangesBackCallback(this)
        // The back callback is on only while a view exists, so a back press with no view falls
        // through to the default handling.
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            backCallback.isEnabled = owner != null
        }
        // Registering with this fragment as the lifecycle owner removes the callback when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the child manager restores the preferences fragment and any open
        // dialog, so replacing or reopening here would duplicate them.
        if (savedInstanceState == null) {
            childFragmentManager.commit(allowStateLoss = false) {
                replace(R.id.mainLayout, TimerPreferencesFragment().also { it.mode = mode })
            }
            // Only editTimerAlarm sets this flag, so the alarm dialog opens only from that entry
            // point.
            if (requireArguments().getBoolean(KEY_OPEN_ALARM)) {
                viewLifecycleOwner.lifecycleScope.launch { TimerAlarmDialogShower(this@TimerEditFragment).show() }
            }
        }

        with(binding) {
            // The first two modes share one title, the third has its own.
            titleText.text = getString(
                when (resetChanges.mode.ordinal) {
                    0, 1 -> R.string.timer_create_title
                    2 -> R.string.timer_edit_title
                    else -> throw NoWhenBranchMatchedException()
                }
            )

            // Click flows run in the view's lifecycle scope, so they stop when the view is
            // destroyed.
            backButton.clicks(hapticFeedback)
                .onEach { ExitActivityAction(this@TimerEditFragment).run() }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            resetButton.clicks(hapticFeedback)
                .onEach { ShowResetChangesDialog(this@TimerEditFragment).run() }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // When a result comes back under this request key, the screen exits.
        setResultListener("KEY_REQUEST_RESET_CHANGES") { _, _ ->
            ExitActivityAction(this).execute()
        }

        // The reset button stays hidden while an ad is loading.
        viewModel.isAdLoading.onEach { isAdLoading ->
            with(binding) {
                resetButton.isVisible = !isAdLoading
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.commands.onEach(::onHandleCommand)
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is TimerPreferencesFragment) {
                fragment.mode = mode
            }
        }
    }

    /**
     * Only OnActionPerformed is handled, and the adapter turns its action into a step to run. Any
     * other command is ignored.
     */
    private fun onHandleCommand(command: Command) {
        when (command) {
            is OnActionPerformed -> adapter.onAction(command.action).execute()
        }
    }

    companion object {
        /** The main screen's advanced-timer button opens this. */
        fun createAdvanced() = createTimerAdvanced()

        /**
         * Create mode has no stored timer yet, so -1 is used as the id.
         */
        fun createTimerAdvanced() = TimerEditFragment().apply {
            timerId = -1
            mode = EditMode.CREATE_ADVANCED
        }

        fun editTimer(id: Int) = TimerEditFragment().apply {
            timerId = id
            mode = EditMode.EDIT
        }

        /** The row menu's alarm items: the timer's edit form with its own alarm settings open. */
        fun editTimerAlarm(id: Int) = editTimer(id).apply { requireArguments().putBoolean(KEY_OPEN_ALARM, true) }

        /**
         * This key is written into the arguments by editTimerAlarm and read back in onViewCreated.
         */
        private const val KEY_OPEN_ALARM = "openAlarm"

        /**
         * Same as editTimer, but it uses the rename edit mode.
         */
        fun editTimerRename(id: Int) = TimerEditFragment().apply {
            timerId = id
            mode = EditMode.EDIT_RENAME
        }
    }
}
