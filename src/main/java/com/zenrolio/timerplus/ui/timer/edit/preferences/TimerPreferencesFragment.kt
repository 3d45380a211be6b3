/*
 * Shows and edits the settings of one timer inside the timer edit screen, sharing its
 * TimerEditViewModel with the parent fragment. When the view model first reports a non-null timer,
 * each preference row is wired in the same way. A view model flow fills the row's summary. A click
 * opens a picker in childFragmentManager under a request key. A result listener for that key
 * copies the picked value into the current timer through updateTimer. Name edits, draft saving,
 * the save-enabled state and one-shot commands also pass between the views and the view model,
 * most of them collected only while the view is at least STARTED.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import app.ads.AdPlacement
import app.ads.NativeAdController
import alarmsound.EditMode
import alarmsound.RoundsPickerDialogFragment
import alarmsound.TimerEditViewModel
import alarmsound.TimerAlarmDialogShower
import alarmsound.TimerEditFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.fragments2.MultiChoiceDialogFragment
import com.zenrolio.android.ktx.fragment.argument
import viewbinding3.FragmentBinder
import app.timer5.ColorLabel2
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.support2.UserTierProvider
import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo
import com.zenrolio.foundation.android.ZenrolioApplication
import com.zenrolio.timerplus.R
import command.Command
import com.zenrolio.timerplus.commons.ui.widgets.preference.CheckedPreferenceItem
import com.zenrolio.timerplus.databinding.FragmentTimerPreferencesBinding
import alarmsound.ScreenModeControllerFactory
import com.zenrolio.timerplus.ui.timer.edit.ShowZeroLengthWarning
import com.zenrolio.timerplus.ui.timer.edit.TimerEditScreenModeController
import com.zenrolio.timerplus.ui.timer.list.widget.TimePickerBottomSheet
import com.google.android.material.transition.MaterialSharedAxis
import edittext.textChanges
import extensions.clicks
import extensions.setResultListener
import app.time.format.ShortTimeFormatter
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.withIndex
import app.timer5.TimerType
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.compat.Preferences
import inapp.InAppController
import viewbinding.viewBinding

/**
 * Meant to be a child of the timer edit fragment. The view model is scoped to
 * requireParentFragment(), and the alarm row casts that parent to TimerEditFragment, so hosting it
 * elsewhere breaks both.
 */
@Keep
class TimerPreferencesFragment : HiltFragmentBase() {

    /**
     * Tied to the fragment's view, so it is used only from view-lifecycle-scoped collectors, from
     * result listeners and from setup code that runs after the view exists.
     */
    private val binding: FragmentTimerPreferencesBinding by viewBinding(
        FragmentBinder(FragmentTimerPreferencesBinding::class.java)::bind
    )

    /**
     * Scoped to the parent fragment rather than to this one, so this screen and the parent read
     * and update the same timer state.
     */
    internal val viewModel: TimerEditViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Read from the fragment arguments and used only to build screenModeController.
     */
    internal var mode: EditMode by argument(this)

    @Inject
    lateinit var timeFormatter: ShortTimeFormatter

    @Inject
    lateinit var logger: EventLogger

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var inAppController: InAppController

    @Inject
    lateinit var screenModeControllerFactory: ScreenModeControllerFactory

    @Inject
    lateinit var nativeAdController: NativeAdController

    @Inject
    lateinit var userTierProvider: UserTierProvider

    @Inject
    lateinit var hapticFeedback: HapticFeedback

    /**
     * Lazy because the factory is injected after construction; it is first touched when the first
     * timer reaches setupViews, by which time injection has happened.
     */
    private val screenModeController by lazy {
        screenModeControllerFactory.create(mode)
    }

    /**
     * Shared X-axis transitions: entering and exiting move forward (true), while re-entering and
     * returning move backward (false), so navigation in each direction slides the matching way.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    /**
     * Hides the soft keyboard before the view is destroyed. The insets controller needs a view, so
     * the focused view is used, or the activity's content root when nothing has focus.
     */
    override fun onDestroyView() {
        val activity = requireActivity()
        val focusedView = activity.currentFocus
            ?: ActivityCompat.requireViewById<View>(activity, android.R.id.content)
        WindowCompat.getInsetsController(activity.window, focusedView).hide(WindowInsetsCompat.Type.ime())
        super.onDestroyView()
    }

    /**
     * The enter transition is held until the rows have been bound to the first timer, so the
     * screen does not slide in with empty summaries.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postponeEnterTransition()

        // Views are set up once the first timer is available
        viewModel.timer.filterNotNull().take(1)
            .onEach {
                // The order matters: setupViews registers the rows and result listeners,
                // bindViewModel then starts save and command handling, and only after that is the
                // postponed transition released. Because of take(1), a later timer change cannot
                // wire everything a second time.
                setupViews()
                bindViewModel()
                startPostponedEnterTransition()
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Three collectors, each paused below STARTED: the save-enabled flag drives the action button,
     * every timer change is stored as a draft, and commands go to onHandleCommand.
     */
    private fun bindViewModel() = with(viewModel) {
        isSaveEnabled
            .onEach { binding.actionButton.isEnabled = it }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        timerChanges
            .onEach { viewModel.saveDraft(it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        commands
            .onEach(::onHandleCommand)
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Only ShowZeroLengthWarning has an effect; any other command is ignored here.
     */
    private fun onHandleCommand(command: Command) {
        if (command is ShowZeroLengthWarning) {
            showTimerZeroLengthWarning()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() = with(binding) {
        // Every timer emission, not only the first, is passed to screenModeController. The rounds
        // and rest rows are then hidden for SIMPLE timers and shown for any other type.
        viewModel.timer.filterNotNull().withIndex()
            .onEach { screenModeController.onTimerChanged(it.value) }
            .map { it.value.type == TimerType.SIMPLE }
            .onEach { isSimple ->
                rounds.isVisible = !isSimple
                rest.isVisible = !isSimple
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // This collector has no flowWithLifecycle, so clicks are handled for as long as the view
        // lifecycle scope lives. Each click runs the normal back navigation.
        actionButton.clicks(hapticFeedback)
            .onEach { requireActivity().onBackPressedDispatcher.onBackPressed() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Text changes reach the view model at most once a second and only while the field is
        // focused, so the latest name is pushed here first. Focus is then cleared, and only after
        // that is save-and-exit requested. The updateName call must come before clearFocus because
        // its guard checks for focus.
        screenToolbar.actionButton.clicks(hapticFeedback)
            .onEach { if (binding.nameEditText.hasFocus()) viewModel.updateName(binding.nameEditText.text.toString()) }
            .onEach { binding.nameEditText.clearFocus() }
            .onEach { viewModel.requestSaveAndExit() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each setup call registers its own collectors, and most also register result listeners.
        // setupViews runs once per view, so each of these is registered once per view.
        setupProButtons()
        setupTimerNameEditText()
        setupTimeButton()
        setupRoundsButton()
        setupRestButton()
        setupColorLabelButton()
        setupWarmUpButton()
        setupCooldownButton()
        setupAlarmButton()
        setupProgressAlertsButton()
        setupNativeAd()
    }

    /**
     * Empties the container as well as hiding the block, so no previously bound ad view stays
     * attached.
     */
    private fun hideNativeAd() = with(binding) {
        nativeAdContainer.removeAllViews()
        nativeAdBlock.isVisible = false
    }

    /**
     * The block's visibility follows the container's callback, so it appears only when the
     * container reports that the ad was actually shown.
     */
    private fun showNativeAd(adInfo: NativeAdInfo) = with(binding) {
        nativeAdContainer.onNativeAdShown = {
            binding.nativeAdBlock.isVisible = it
        }

        nativeAdContainer.bindAd(adInfo, AdPlacement.TIMER_PREFERENCES)
    }

    /**
     * The ad flow has no flowWithLifecycle, so a null hides the block and an ad shows it whenever
     * either arrives while the view lifecycle scope is active.
     */
    private fun setupNativeAd() {
        viewModel.nativeAd
            .onEach { if (it != null) showNativeAd(it) else hideNativeAd() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Loading is tied to the view lifecycle, so each view adds a single observer.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Runs on every onStart of the view lifecycle, so returning to the screen asks the
            // controller to show the ad for this placement again.
            override fun onStart(owner: LifecycleOwner) {
                viewModel.nativeAdController.showAd(AdPlacement.TIMER_PREFERENCES)
            }
        })
    }

    /**
     * Sets the labels at once from the current tier, then refreshes them on each tier emission.
     * The emitted value itself is ignored, and isPremium() is read again each time.
     */
    private fun setupProButtons() {
        val proButtons = listOf(binding.warmUp, binding.cooldown, binding.colorLabel)
        proButtons.forEach {
            it.setProLabelVisible(!userTierProvider.isPremium())
        }

        userTierProvider.userTierFlow
            .onEach {
                proButtons.forEach { button ->
                    button.setProLabelVisible(!userTierProvider.isPremium())
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * For premium users the block runs. Otherwise the purchase screen opens for the given
     * placement and the block is skipped.
     */
    private inline fun invokeOrOpenSubscription(placement: String, block: () -> Unit) {
        if (userTierProvider.isPremium()) {
            block()
            return
        }
        inAppController.showPurchase(requireActivity(), placement)
    }

    /**
     * The field is overwritten only when its text differs from the view model's name. Writing
     * identical text would move the cursor and produce another textChanges emission.
     */
    private fun setupTimerNameEditText() = with(binding) {
        viewModel.timerName
            .onEach { if (nameEditText.text.toString() != it) nameEditText.setText(it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A null error resource clears the field's error; a non-null one is resolved to its
        // string.
        viewModel.nameErrors
            .map { it?.let { res -> getString(res) } }
            .onEach { binding.nameEditText.error = it }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // sample emits the newest text at most once per second, so typing "abc" quickly yields one
        // update, "abc". The focus check keeps programmatic setText calls, made while the field is
        // unfocused, from being sent back as user edits.
        nameEditText.textChanges()
            .sample(1.seconds)
            .onEach { if (nameEditText.hasFocus()) viewModel.updateName(it.toString()) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The summary and checked state follow workLength. A click opens the picker with the current
     * value, a null value opens nothing, and allowZero is true only for the work time.
     */
    private fun setupTimeButton() = with(binding) {
        viewModel.workLength
            .onEach { binding.time.setTimeValue(it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        time.clicks(hapticFeedback)
            .map { viewModel.workLength.value }
            .filterNotNull()
            .onEach { showTimePicker(R.string.time_title, it, allowZero = true, KEY_REQUEST_TIME) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        setResultListener(KEY_REQUEST_TIME, ::processPickedTime)
    }

    /**
     * The summary shows the round count. A click opens the rounds picker seeded with the current
     * timer's rounds.
     */
    private fun setupRoundsButton() = with(binding) {
        viewModel.rounds
            .onEach { binding.rounds.summary = it.toString() }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        rounds.clicks(hapticFeedback)
            .onEach {
                RoundsPickerDialogFragment.show(
                    fragmentManager = childFragmentManager,
                    requestKey = KEY_REQUEST_ROUNDS,
                    initialRounds = viewModel.currentTimer.rounds,
                )
            }
            .onEach { binding.nameEditText.clearFocus() }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The timer is passed back unchanged when the count is the same. The log shows 1 as "Off"
        // and any other count n as "nx", for example 4 as "4x".
        setResultListener(KEY_REQUEST_ROUNDS) { _, bundle ->
            val rounds = bundle.getInt("ROUNDS_PICKER_BUNDLE_VALUE")

            val timer = viewModel.currentTimer
            viewModel.updateTimer(if (timer.rounds != rounds) timer.copy(rounds = rounds) else timer)

            logger.logEvent("TimerRoundsDialogSave") {
                val result = if (rounds == 1) "Off" else "${rounds}x"
                add(param("result", result))
            }
        }
    }

    /**
     * The row's label follows the view model's colorLabel.
     */
    private fun setupColorLabelButton() = with(binding) {
        viewModel.colorLabel
            .onEach { binding.colorLabel.setColorLabel(it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A PRO row: an unpaid user gets the purchase screen, a paid one the colour picker.
        colorLabel.clicks(hapticFeedback)
            .onEach(ColorLabelDialogOpener(this@TimerPreferencesFragment))
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // API 33 and later use the typed getSerializable; older versions use the deprecated call
        // with a safe cast. A missing or mistyped value throws IllegalStateException.
        setResultListener(KEY_REQUEST_COLOR) { _, bundle ->
            val colorLabel = (
                if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getSerializable("COLOR_PICKER_BUNDLE_RESULT", ColorLabel2::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("COLOR_PICKER_BUNDLE_RESULT") as? ColorLabel2
                }
            ) ?: throw IllegalStateException(
                "Bundle does not contain a serializable value with the key: COLOR_PICKER_BUNDLE_RESULT."
            )

            val timer = viewModel.currentTimer
            viewModel.updateTimer(if (timer.colorLabel != colorLabel) timer.copy(colorLabel = colorLabel) else timer)

            logger.logEvent("TimerColorLabelDialogSave") {
                // checkNotNull throws if the view model's timer is null when the result arrives.
                add(param("type", checkNotNull(viewModel.timer.value).type.toString()))
                add(param("result", colorLabel.toString()))
            }
        }
    }

    /**
     * The rest row mirrors the work row, except that zero is not allowed and the name field loses
     * focus after the picker opens.
     */
    private fun setupRestButton() = with(binding) {
        viewModel.restLength
            .onEach { rest.setTimeValue(it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        rest.clicks(hapticFeedback)
            .onEach {
                showTimePicker(R.string.rest_title, viewModel.restLength.value, allowZero = false, KEY_REQUEST_REST)
            }
            .onEach { binding.nameEditText.clearFocus() }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        setResultListener(KEY_REQUEST_REST, ::processPickedTime)
    }

    /**
     * combine emits again when rounds, warm-up or cooldown change, even if the alerts themselves
     * do not. The summary is therefore recomputed from those values, which act only as triggers
     * here. Null alerts are dropped.
     */
    private fun setupProgressAlertsButton() = with(binding) {
        combine(viewModel.progressAlerts, viewModel.rounds, viewModel.warmUpLength, viewModel.cooldownLength) {
            alerts, _, _, _ -> alerts
        }
            .filterNotNull()
            .onEach { updateSummaryCoroutine(it, this@TimerPreferencesFragment, binding) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The order of the entries must match the booleanArrayOf order below and the indices used
        // when the result is read.
        val titles = arrayOf<CharSequence>(
            getString(R.string.pref_every_five_seconds_title),
            getString(R.string.pref_every_fifteen_seconds_title),
            getString(R.string.pref_every_thirty_seconds_title),
            getString(R.string.pref_every_minute_title)
        )

        progressAlerts.clicks(hapticFeedback)
            .onEach {
                MultiChoiceDialogFragment.show(
                    fragmentManager = childFragmentManager,
                    requestKey = KEY_REQUEST_ALERTS,
                    titleRes = R.string.progress_alerts_title,
                    items = titles,
                    checkedItems = viewModel.currentTimer.progressAlerts.let {
                        booleanArrayOf(it.isRoundsEnabled, it.isHalfEnabled, it.isQuartersEnabled, it.isLastSecondsEnabled)
                    },
                )
            }
            .onEach { binding.nameEditText.clearFocus() }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Positions of the choices in the checked list
        val roundsIndex = 0
        val halfIndex = 1
        val quartersIndex = 2
        val last3Index = 3

        // A missing list is read as empty, which turns all four alerts off. For example, a checked
        // list [0, 3] enables the rounds and last-seconds alerts and disables the half and
        // quarters alerts.
        setResultListener(KEY_REQUEST_ALERTS) { _, bundle ->
            val checkedList: List<Int> = bundle.getIntegerArrayList("BUNDLE_CHECKED_LIST") ?: emptyList()

            val roundsEnabled = checkedList.contains(roundsIndex)
            val halfEnabled = checkedList.contains(halfIndex)
            val quartersEnabled = checkedList.contains(quartersIndex)
            val last3Enabled = checkedList.contains(last3Index)

            val timer = viewModel.currentTimer
            viewModel.updateTimer(
                timer.copy(
                    progressAlerts = timer.progressAlerts.copy(
                        isRoundsEnabled = roundsEnabled,
                        isHalfEnabled = halfEnabled,
                        isQuartersEnabled = quartersEnabled,
                        isLastSecondsEnabled = last3Enabled,
                    )
                )
            )

            // The logged flags are read back from the view model after the update. If there is no
            // timer, nothing is logged.
            val value = viewModel.timer.value ?: return@setResultListener

            logger.logEvent("TimerProgressAlertsDialogSave") {
                add(param("type", value.type.toString()))
                val alerts = value.progressAlerts
                add(param("RoundsEnabled", alerts.isRoundsEnabled))
                add(param("HalfEnabled", alerts.isHalfEnabled))
                add(param("QuartersEnabled", alerts.isQuartersEnabled))
                add(param("Last3Enabled", alerts.isLastSecondsEnabled))
            }
        }
    }

    /**
     * The summary shows the alarm sound text from the view model.
     */
    private fun setupAlarmButton() = with(binding) {
        viewModel.alarmSound
            .onEach { alarm.summary = it }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        alarm.clicks(hapticFeedback)
            .onEach {
                // The parent must be a TimerEditFragment; the cast throws otherwise.
                TimerAlarmDialogShower(requireParentFragment() as TimerEditFragment).show()
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Cooldown and warm-up use the shared processPickedTime listener, just as the work and rest
     * times do.
     */
    private fun setupCooldownButton() = with(binding) {
        viewModel.cooldownLength
            .onEach { binding.cooldown.setTimeValue(it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A PRO row: an unpaid user gets the purchase screen, a paid one the picker.
        cooldown.clicks(hapticFeedback)
            .onEach { cooldownPickerCoroutine(this@TimerPreferencesFragment) }
            .onEach { binding.nameEditText.clearFocus() }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        setResultListener(KEY_REQUEST_COOLDOWN, ::processPickedTime)
    }

    /**
     * The summary and checked state follow warmUpLength. A picked time arrives through
     * KEY_REQUEST_WARM_UP.
     */
    private fun setupWarmUpButton() = with(binding) {
        viewModel.warmUpLength
            .onEach { binding.warmUp.setTimeValue(it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A PRO row: an unpaid user gets the purchase screen, a paid one the picker.
        warmUp.clicks(hapticFeedback)
            .onEach(WarmUpClickHandler(this@TimerPreferencesFragment))
            .onEach { binding.nameEditText.clearFocus() }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        setResultListener(KEY_REQUEST_WARM_UP, ::processPickedTime)
    }

    /**
     * A single handler serves the four time request keys. The value is read in milliseconds, so
     * 90000 becomes 1m 30s. Each branch writes only its own field and passes the timer on
     * unchanged when the time is the same. A key outside the four changes nothing.
     */
    fun processPickedTime(key: String, bundle: Bundle) {
        val time = bundle.getLong("BUNDLE_VALUE").milliseconds

        when (key) {
            KEY_REQUEST_WARM_UP -> {
                val timer = viewModel.currentTimer
                viewModel.updateTimer(
                    if (timer.warmUpLength != time) timer.copy(warmUpLength = time) else timer
                )
            }
            KEY_REQUEST_REST -> {
                val timer = viewModel.currentTimer
                viewModel.updateTimer(
                    if (timer.restLength != time) timer.copy(restLength = time) else timer
                )
            }
            // The work time goes through withLength instead of a plain copy.
            KEY_REQUEST_TIME -> viewModel.updateTimer(viewModel.currentTimer.withLength(time))
            KEY_REQUEST_COOLDOWN -> {
                val timer = viewModel.currentTimer
                viewModel.updateTimer(
                    if (timer.cooldownLength != time) timer.copy(cooldownLength = time) else timer
                )
            }
        }

        // The event name is chosen from the timer type after the update, and the logged placement
        // comes from the request key.
        val value = viewModel.timer.value ?: return
        val event = if (value.type == TimerType.SIMPLE) {
            "EditScreenSimpleTimerBottomSheetSave"
        } else {
            "EditScreenIntervalTimerBottomSheetSave"
        }

        logger.logEvent(event) {
            add(param("type", getEventTypeFromRequestKey(key)))
        }
    }

    /**
     * Labels the four time request keys for analytics; any other key gives an empty string.
     */
    private fun getEventTypeFromRequestKey(key: String): String = when (key) {
        KEY_REQUEST_WARM_UP -> "WarmUp"
        KEY_REQUEST_REST -> "Rest"
        KEY_REQUEST_TIME -> "Work"
        KEY_REQUEST_COOLDOWN -> "Cooldown"
        else -> ""
    }

    /**
     * The show event is logged only when a timer is present. With no timer, isSimple is false, so
     * the interval event names are used. The initial time is truncated to whole milliseconds.
     */
    internal fun showTimePicker(
        @StringRes titleResId: Int,
        time: Duration,
        allowZero: Boolean,
        requestKey: String,
    ) {
        val value = viewModel.timer.value
        if (value != null) {
            val event = if (value.type == TimerType.SIMPLE) {
                "EditScreenSimpleTimerBottomSheetShow"
            } else {
                "EditScreenIntervalTimerBottomSheetShow"
            }
            logger.logEvent(event) {
                add(param("type", getEventTypeFromRequestKey(requestKey)))
            }
        }

        val isSimple = value != null && value.type == TimerType.SIMPLE

        TimePickerBottomSheet.show(
            fragmentManager = childFragmentManager,
            requestKey = requestKey,
            titleResId = titleResId,
            allowZero = allowZero,
            initialTime = time.inWholeMilliseconds,
            eventsInfo = TimePickerBottomSheet.EventsInfo(
                resetEvent = if (isSimple) "EditScreenSimpleTimerBottomSheetReset" else "EditScreenIntervalTimerBottomSheetReset",
                showDialogEvent = if (isSimple) "EditScreenSimpleTimerDialogShow" else "EditScreenIntervalTimerDialogShow",
                saveDialogEvent = if (isSimple) "EditScreenSimpleTimerDialogSave" else "EditScreenIntervalTimerDialogSave",
                placement = getEventTypeFromRequestKey(requestKey),
            )
        )
    }

    /**
     * The time row is marked as an error. The toast is posted to the main looper with the
     * application context, so it does not depend on this fragment's view.
     */
    private fun showTimerZeroLengthWarning() {
        binding.time.setErrorState(true)
        val application = ZenrolioApplication.getInstance()
        val messageRes = R.string.warning_zero_time
        val duration = Toast.LENGTH_SHORT
        // The toast appears on a later main-thread turn, after the current handling has finished.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(application, messageRes, duration).show()
        }
    }

    /**
     * A row counts as checked for any non-zero time, so ZERO unchecks it. Each new value also
     * clears the error state that showTimerZeroLengthWarning set.
     */
    private fun CheckedPreferenceItem.setTimeValue(time: Duration) {
        summary = timeFormatter.format(time)
        setChecked(time != Duration.ZERO)
        setErrorState(false)
    }

    /**
     * Each key routes one picker's result to its listener. processPickedTime and
     * getEventTypeFromRequestKey both branch on the four time keys, so those two must stay in step
     * with this list.
     */
    companion object {
        private const val KEY_REQUEST_TIME = "KEY_REQUEST_TIME"
        private const val KEY_REQUEST_ROUNDS = "KEY_REQUEST_ROUNDS"
        private const val KEY_REQUEST_COOLDOWN = "KEY_REQUEST_COOLDOWN"
        private const val KEY_REQUEST_REST = "KEY_REQUEST_REST"
        private const val KEY_REQUEST_COLOR = "KEY_REQUEST_COLOR"
        private const val KEY_REQUEST_WARM_UP = "KEY_REQUEST_WARM_UP"
        private const val KEY_REQUEST_ALERTS = "KEY_REQUEST_ALERTS"
    }
}
