package alarm.settings

import alarmsound.TimerEditViewModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.datastore.preferences.protobuf.l0_2
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.m_2
import androidx.recyclerview.widget.n_2
import androidx.recyclerview.widget.o_2
import com.google.android.material.transition.MaterialSharedAxis
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import javax.inject.Inject
import app.R
import app.settings.HiltFragmentBase
import app.settings.DependencyFactory
import app.compat.AudioPickerContract
import app.compat.EventLogger
import app.compat.HapticFeedback
import compat.ContextServices
import app.ringtone.SettingsAdapter
import app.ringtone.RingtoneAdapter
import app.alarm.settings.UriResultCallback
import app.billing4.SlideFadeItemAnimator
import app.time.AlarmDuration
import app.util.observeWithOwner
import ads.banner.AttachStateListener
import stopwatch.StopwatchResultListener
import decoration.ItemDivider

class AlarmSettingsFragment : HiltFragmentBase(7) {

    @Inject
    lateinit var logger: EventLogger

    @Inject
    lateinit var hapticFeedback: HapticFeedback

    @Inject
    lateinit var alarmDurations: ArrayList<AlarmDuration>

    /**
     * Scoped to the parent fragment, so this screen shares its TimerEditViewModel instead of
     * owning one.
     */
    val viewModel: TimerEditViewModel by viewModels(ownerProducer = { AlarmDurationHandler(this, 2).invoke() as ViewModelStoreOwner })

    /**
     * Registered in a property initializer so registration happens before the fragment is created.
     */
    val ringtoneLauncher = registerForActivityResult(AudioPickerContract(), UriResultCallback(this, 1))

    val stringCache = mutableMapOf<Int, String>()

    val settingsAdapter: SettingsAdapter by l0_2.d(DependencyFactory(11))

    val ringtonesAdapter: RingtoneAdapter by l0_2.d(DependencyFactory(12))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bound to this fragment, so the callback is removed on destroy and only intercepts back
        // while started.
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressed = SettingsActionHandler(this, 4))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    /**
     * The root must stay a RecyclerView; onViewCreated casts view to it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(requireContext())
        recyclerView.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
        recyclerView.setVerticalScrollBarEnabled(false)
        recyclerView.setHorizontalScrollBarEnabled(false)
        // Lets the shared-axis transitions move the list as one unit.
        recyclerView.setTransitionGroup(true)
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        return recyclerView
    }

    override fun onPause() {
        // Stops the ringtone preview before the fragment leaves the foreground.
        viewModel.ringtonePlayer.stop()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Wait until the timer model is available before building the list
            viewModel.timerModel.filterNotNull().first()
            val recyclerView = view as RecyclerView
            val divider = ContextServices.getDrawable(requireContext(), R.drawable.divider_start_72dp_alpha_12)
                ?: throw IllegalStateException("Required value was null.")
            recyclerView.addItemDecoration(ItemDivider(1, divider))
            m_2().a = 2
            recyclerView.setAdapter(o_2(n_2(true, 2), settingsAdapter, ringtonesAdapter))
            val slideFadeItemAnimator = SlideFadeItemAnimator(0)
            slideFadeItemAnimator.g = false
            recyclerView.setItemAnimator(slideFadeItemAnimator)
            val owner = viewLifecycleOwner
            // Rebinds both sections whenever any of the nine flows emits; nothing binds until each
            // has emitted once, and collection pauses below STARTED.
            combineToUnit(
                viewModel.isLoading,
                viewModel.isPlaying,
                viewModel.isRunning,
                viewModel.initialDuration,
                viewModel.isEditing,
                viewModel.isDirty,
                viewModel.ringtoneItems,
                viewModel.currentSound,
                viewModel.error
            )
                .onEach { bindSettingsItems(this@AlarmSettingsFragment) }
                .onEach { bindRingtoneItems(this@AlarmSettingsFragment) }
                .flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
                .launchIn(owner.lifecycleScope)
            recyclerView.addOnAttachStateChangeListener(AttachStateListener(this@AlarmSettingsFragment, 2))
            viewModel.isAdLoadingState.value = false
        }

        // The key must match the one AlarmDurationHandler kind 0 passes to the dialog.
        setFragmentResultListener("KEY_REQUEST_ALARM_DURATION", StopwatchResultListener(this, 3))
        // Kind 3 only checks the owner type and shows the individual-alarm native ad.
        lifecycle.observeWithOwner(SettingsActionHandler(this, 3))
    }

    /**
     * Looks each resource up once per cache; a miss needs an attached context, since getString
     * requires one.
     */
    fun getCachedString(key: Int, cache: MutableMap<Int, String>): String {
        var value = cache[key]
        if (value == null) {
            value = getString(key)
            cache[key] = value
        }
        return value
    }

    companion object
}
