/*
 * Hosts the timer preferences screen (name, work time, rounds, rest, warm-up, cooldown, alarm,
 * progress alerts, color label) on top of a view model it shares with its parent fragment. Nothing
 * is wired until the first non-null UI state arrives; then setupViews and bindViewModel run once
 * per view, and only after that does the postponed enter transition start. Most rows follow one
 * loop: a view-model flow renders the row, a click opens a bottom sheet under a request key, and a
 * fragment result listener on that same key writes the picked value back. Warm-up, cooldown and
 * color label are only opened for pro users. All collections live in the view lifecycle scope, and
 * most are paused below STARTED.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import arguments.argument
import base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrolio.foundation.android.BaseApplication
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.commons.ui.widgets.preference.CheckedPreferenceItem
import com.zenrolio.timerplus.databinding.FragmentTimerPreferencesAbtestBinding
import com.zenrolio.timerplus.ui.timer.edit.ProgressAlertSelectionBottomSheetFragment
import com.zenrolio.timerplus.ui.timer.edit.RoundsPickerBottomSheetFragment
import com.zenrolio.timerplus.ui.timer.edit.TimerColorPickerBottomSheetFragment
import com.zenrolio.timerplus.ui.timer.edit.TimerEditScreenModeControllerAbTest
import com.zenrolio.timerplus.ui.timer.edit.TimerPreferencesViewModel
import com.zenrolio.timerplus.ui.timer.edit.TimerZeroLength
import com.zenrolio.timerplus.ui.timer.edit.toColorTimer
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.transition.MaterialSharedAxis
import commands.Command
import extensions.onClickFlow
import extensions.textChanges
import formatting.TimeFormatter
import fragments.setFragmentResultListener
import fragments.showProLabel
import inapp.InAppController
import inapp.SubPlacement
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.withIndex
import model.TimerColorLabel
import model.TimerEditScreenMode
import services.HapticFeedback
import services.Logger
import timepicker.TimePickerBottomSheetFragment
import analytics.EventParams
import androidx.core.view.children
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timer.TimerStatus
import timer.TimerViewState

/**
 * Child fragment whose mode argument picks the screen-mode controller that lays out the rows for
 * the simple and interval layouts.
 */
@Keep
class TimerPreferencesFragmentAbTest :
    BaseFragment(R.layout.fragment_timer_preferences_abtest) {

    private val binding by viewBinding<FragmentTimerPreferencesAbtestBinding>()

    /**
     * Scoped to the parent fragment, so this screen and its parent read and write the same state;
     * requireParentFragment throws if the fragment is not nested in another fragment.
     */
    private val viewModel: TimerPreferencesViewModel by viewModels(::requireParentFragment)

    /**
     * Must be set before screenModeController is first read, because the lazy factory call
     * captures its value only once.
     */
    var mode: TimerEditScreenModeControllerAbTest.Mode by argument()

    /**
     * Built on first use, which is the first UI state in setupViews, and then reused for every
     * later mode change; changing mode after that has no effect on it.
     */
    private val screenModeController by lazy {
        screenModeControllerFactory.create(mode)
    }

    @Inject
    lateinit var screenModeControllerFactory: TimerEditScreenModeControllerAbTest.Factory

    @Inject
    lateinit var timeFormatter: TimeFormatter

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var inAppController: InAppController

    @Inject
    lateinit var hapticFeedback: HapticFeedback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forward transitions (exit, enter) use true and backward ones (reenter, return) use
        // false, so the X-axis slide direction follows forward versus back navigation.
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    override fun onDestroyView() {
        // Hide the keyboard before the view is destroyed
        val activity = requireActivity()
        // When nothing has focus, the content root stands in so that there is always a view to
        // reach the window's insets controller.
        val focusedView: View = activity.currentFocus ?: activity.findViewById(android.R.id.content)
        // This runs before super.onDestroyView while the view is still attached; if no controller
        // is returned, the keyboard is left as it is.
        ViewCompat.getWindowInsetsController(focusedView)?.hide(WindowInsetsCompat.Type.ime())
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Held back until the rows are filled from the first state, so the slide-in never shows
        // empty rows.
        postponeEnterTransition()

        // take(1) makes setup run once per view, on the first non-null state only. The finally
        // block starts the transition even if setup throws; without it, the screen would stay
        // postponed.
        viewModel.uiState
            .filterNotNull()
            .take(1)
            .onEach {
                try {
                    setupViews()
                    bindViewModel()
                } finally {
                    startPostponedEnterTransition()
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Only the first state (index 0) applies the screen mode layout, without animation; later mode
     * switches come through screenModeFlow in setupTabs. Every state re-enables the save button.
     */
    private fun setupViews() = with(binding) {
        viewModel.uiState
            .filterNotNull()
            .withIndex()
            .onEach { (startAt, state) ->
                if (startAt == 0) {
                    screenModeController.updateScreenModeViews(
                        binding,
                        state.mode == TimerEditScreenMode.SIMPLE
                    )
                }
            }
            .map { it.value }
            .onEach { saveButton.isEnabled = true }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The current text is pushed to the view model before saving, because the debounced text
        // listener may not have fired yet within its one-second window.
        saveButton
            .onClickFlow(hapticFeedback)
            .onEach {
                viewModel.setTimerName(nameEditText.text.toString())
                viewModel.onSaveClick()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        setupProButtons()
        setupTabs()
        setupTimerNameEditText()
        setupTimeButton()
        setupRoundsButton()
        setupRestButton()
        setupWarmUpButton()
        setupCooldownButton()
        setupAlarmButton()
        setupProgressAlertsButton()
        setupColorLabelButton()
    }

    /**
     * Labels are set at once and then refreshed on every subscription emission. Each refresh reads
     * showProLabel from the controller instead of using the emitted value.
     */
    private fun setupProButtons() {
        with(binding) {
            val buttons = listOf(
                warmUp,
                cooldown,
                colorLabel
            )

            buttons.forEach {
                it.isProLabelVisible = inAppController.showProLabel
            }

            inAppController.proSubscriptionFlow
                .onEach {
                    buttons.forEach { button ->
                        button.isProLabelVisible = inAppController.showProLabel
                    }
                }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun setupTabs() = with(binding) {
        // Tab ids reuse the string resource ids, so the selection listener can tell the tabs apart
        // by id.
        val simpleTab = tabs.newTab().apply {
            setId(R.string.simple)
            setText(getString(R.string.simple))
        }

        val intervalTab = tabs.newTab().apply {
            setId(R.string.interval)
            setText(getString(R.string.interval))
        }

        // The tab count is 0 only for the first add, so simple starts selected. These adds happen
        // before the listener is attached, so they call neither setMode nor the logger.
        tabs.addTab(simpleTab, tabs.tabCount == 0)
        tabs.addTab(intervalTab, tabs.tabCount == 0)

        // Once the tabs are laid out, the indicator is made as tall as the whole tab strip. The
        // listener removes itself on its first call, so this runs once.
        tabs.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                tabs.viewTreeObserver.removeOnGlobalLayoutListener(this)
                tabs.setSelectedTabIndicatorHeight(tabs.height)
            }
        })

        // Corner radius is 6 dp and stroke 1 dp, scaled by the system display density rather than
        // the context's; for example, density 2.0 gives a 12 px radius and a 2 px stroke.
        val tabsBackground = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(Resources.getSystem().displayMetrics.density * 6.0f)
                .build()
        )
        // A zero color int leaves the fill transparent, so only the themed stroke outlines the
        // tabs.
        tabsBackground.fillColor = ColorStateList.valueOf(0)
        tabsBackground.strokeWidth = Resources.getSystem().displayMetrics.density * 1.0f
        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.newTimerTabsStrokeColorAbTest, typedValue, true)
        tabsBackground.strokeColor = ColorStateList.valueOf(typedValue.data)
        tabs.background = tabsBackground

        // Syncs the tab with the current mode before the listener exists, so this initial
        // selection does not log a tab click.
        tabs.selectTab(
            if (viewModel.screenModeFlow.value == TimerEditScreenMode.SIMPLE) simpleTab else intervalTab,
            true
        )

        // A user tap calls setMode, which then comes back through screenModeFlow below to relayout
        // the rows; each selection is logged with the tab's text.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.id) {
                    R.string.interval -> viewModel.setMode(TimerEditScreenMode.INTERVAL)
                    R.string.simple -> viewModel.setMode(TimerEditScreenMode.SIMPLE)
                }
                logger.logEvent("AddTimerScreenTabClick") {
                    put("tab", tab.text.toString())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        // The first emission is applied in setupViews, so only later mode changes are handled here
        viewModel.screenModeFlow
            .withIndex()
            .filter { it.index > 0 }
            .map { it.value }
            .onEach {
                // Animates the row show and hide that the controller is about to perform.
                TransitionManager.beginDelayedTransition(binding.root, null)
                screenModeController.updateScreenModeViews(
                    binding,
                    it == TimerEditScreenMode.SIMPLE
                )
                // Keeps the tabs in step when the mode changes from elsewhere. If the tab is
                // already selected, TabLayout reports a reselect, which is a no-op here, so
                // setMode is not called again.
                tabs.selectTab(
                    if (viewModel.screenModeFlow.value == TimerEditScreenMode.SIMPLE) simpleTab else intervalTab,
                    true
                )
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupTimerNameEditText() = with(binding) {
        viewModel.timerNameFlow
            .onEach {
                // The view model's name is shown as a hint, so an empty field still shows the name
                // the timer will get.
                nameEditText.hint = it
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The text is replaced only when it differs from what is typed, so echoes of the user's
        // own edits do not reset the cursor. selectAll lets the next keystroke replace the whole
        // name.
        viewModel.eventDataFlow
            .filter { it != nameEditText.text.toString() }
            .onEach {
                nameEditText.setText(it)
                nameEditText.selectAll()
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Waits for one second of quiet, then reads the field's current text instead of the
        // emitted change.
        nameEditText.textChanges()
            .debounce(1.toDuration(DurationUnit.SECONDS))
            .onEach { viewModel.setTimerName(nameEditText.text.toString()) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The work time row is drawn from timeFlow and also from domainData in bindViewModel.
     */
    private fun setupTimeButton() = with(binding) {
        viewModel.timeFlow
            .onEach {
                setTimeValue(time, it)
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Clicks are dropped while the UI state is null. The picker title is "time" in simple mode
        // and "work" otherwise, and it offers no reset.
        time
            .onClickFlow(hapticFeedback)
            .map { viewModel.uiState.value }
            .filterNotNull()
            .onEach {
                val title =
                    if (it.mode == TimerEditScreenMode.SIMPLE) R.string.time else R.string.work
                showTimePicker(title, viewModel.timeFlow.value, false, KEY_REQUEST_TIME)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        setFragmentResultListener(KEY_REQUEST_TIME) { requestKey, bundle ->
            processPickedTime(requestKey, bundle)
        }
    }

    /**
     * One round counts as off. For example, 1 shows the off text and is unchecked, while 4 shows
     * "x4" and is checked.
     */
    private fun setupRoundsButton() = with(binding) {
        viewModel.timerRoundsFlow
            .onEach { rounds ->
                this.rounds.setSummary(
                    if (rounds == 1) {
                        getString(R.string.settings_off)
                    } else {
                        "x$rounds"
                    }
                )
                this.rounds.isChecked = rounds != 1
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        rounds
            .onClickFlow(hapticFeedback)
            .onEach {
                // The picker opens on the current round count. The field loses focus afterwards so
                // the keyboard does not stay up behind the sheet.
                RoundsPickerBottomSheetFragment.show(
                    childFragmentManager,
                    KEY_REQUEST_ROUNDS,
                    viewModel.timerRoundsFlow.value
                )
            }
            .onEach { nameEditText.clearFocus() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Bundle.getInt yields 0 if the key is missing, and that 0 is passed on as the round
        // count.
        setFragmentResultListener(KEY_REQUEST_ROUNDS) { _, bundle ->
            val rounds = bundle.getInt("ROUNDS_PICKER_BUNDLE_VALUE")
            viewModel.setTimerRounds(rounds)
            logger.logEvent("TimerRoundsDialogSave") {
                put("rounds", rounds.toString())
            }
        }
    }

    private fun setupRestButton() = with(binding) {
        viewModel.restFlow
            .onEach { setTimeValue(rest, it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        rest
            .onClickFlow(hapticFeedback)
            .onEach {
                // Unlike the work time picker, this one offers a reset.
                showTimePicker(
                    R.string.rest,
                    viewModel.restFlow.value,
                    true,
                    KEY_REQUEST_REST
                )
            }
            .onEach { nameEditText.clearFocus() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        setFragmentResultListener(KEY_REQUEST_REST) { requestKey, bundle ->
            processPickedTime(requestKey, bundle)
        }
    }

    private fun setupWarmUpButton() = with(binding) {
        viewModel.warmUpFlow
            .onEach { setTimeValue(warmUp, it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        warmUp
            .onClickFlow(hapticFeedback)
            .onEach {
                // For non-pro users the subscription placement opens instead and the picker is not
                // shown; the focus is cleared in either case.
                invokeOrOpenSubscription(SubPlacement.Warmup) {
                    showTimePicker(
                        R.string.warm_up,
                        viewModel.warmUpFlow.value,
                        true,
                        KEY_REQUEST_WARM_UP
                    )
                }
            }
            .onEach { nameEditText.clearFocus() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        setFragmentResultListener(KEY_REQUEST_WARM_UP) { requestKey, bundle ->
            processPickedTime(requestKey, bundle)
        }
    }

    private fun setupCooldownButton() = with(binding) {
        viewModel.cooldownFlow
            .onEach { setTimeValue(cooldown, it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        cooldown
            .onClickFlow(hapticFeedback)
            .onEach {
                // Same pro gate as warm-up, using the cooldown placement.
                invokeOrOpenSubscription(
                    SubPlacement.Cooldown
                ) {
                    showTimePicker(
                        R.string.cooldown,
                        viewModel.cooldownFlow.value,
                        true,
                        KEY_REQUEST_COOLDOWN
                    )
                }
            }
            .onEach { nameEditText.clearFocus() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        setFragmentResultListener(KEY_REQUEST_COOLDOWN) { requestKey, bundle ->
            processPickedTime(requestKey, bundle)
        }
    }

    private fun setupAlarmButton() = with(binding) {
        viewModel.trackTimeFlow
            .onEach { isEnabled ->
                alarm.setSummary(
                    if (isEnabled) {
                        getString(R.string.preferences_on)
                    } else {
                        getString(R.string.settings_off)
                    }
                )
                alarm.isChecked = isEnabled
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A click flips the current value; the row redraws when trackTimeFlow emits the new one.
        alarm
            .onClickFlow(hapticFeedback)
            .onEach { viewModel.setAlarmEnabled(!viewModel.trackTimeFlow.value) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupProgressAlertsButton() = with(binding) {
        with(viewModel) {
            // Rounds, warm-up and cooldown are combined only as triggers: they decide whether the
            // rounds alert counts, so the summary has to be recomputed when any of them changes,
            // even though only the alerts value is passed on.
            combine(
                progressAlertsFlow,
                timerRoundsFlow,
                warmUpFlow,
                cooldownFlow,
            ) { alerts, _, _, _ -> alerts }
        }.filterNotNull()
            .onEach {
                // Throws if the UI state is null. For example, with zero warm-up, zero cooldown
                // and 1 round, a timer whose only enabled alert is rounds shows as off.
                val timer = checkNotNull(viewModel.uiState.value)
                // The rounds alert only counts when the timer has more than one stage
                val isRoundsAlertAvailable =
                    timer.warmUp.isPositive() || timer.cooldown.isPositive() || timer.rounds > 1
                val isAnyEnabled =
                    if (isRoundsAlertAvailable) {
                        it.rounds || it.half || it.quarters || it.lastSeconds
                    } else {
                        it.quarters || it.half || it.lastSeconds
                    }

                progressAlerts.setSummary(
                    if (isAnyEnabled) {
                        getString(R.string.preferences_on)
                    } else {
                        getString(R.string.settings_off)
                    }
                )

                progressAlerts.isChecked = isAnyEnabled
            }.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The label order (rounds, half, quarters, last seconds) must match checkedAlerts,
        // unavailableAlerts and the indices 0 to 3 read back in the result listener.
        val alerts = binding.run {
            arrayOf(
                getString(R.string.rounds),
                getString(R.string.half),
                getString(R.string.quarters),
                getString(R.string.last_seconds)
            )
        }

        progressAlerts
            .onClickFlow(hapticFeedback)
            .onEach {
                // With no alerts loaded yet, the click is ignored.
                val value = viewModel.progressAlertsFlow.value ?: return@onEach

                val checkedAlerts = booleanArrayOf(
                    value.rounds,
                    value.half,
                    value.quarters,
                    value.lastSeconds
                )

                // Only the rounds alert can be marked unavailable, and only in simple mode; a null
                // state leaves it available.
                val unavailableAlerts = booleanArrayOf(
                    viewModel.uiState.value?.mode == TimerEditScreenMode.SIMPLE,
                    false,
                    false,
                    false
                )

                ProgressAlertSelectionBottomSheetFragment.show(
                    childFragmentManager,
                    KEY_REQUEST_ALERTS,
                    R.string.progress_alerts,
                    alerts,
                    checkedAlerts,
                    unavailableAlerts
                )
            }
            .onEach {
                logger.logEvent("TimerProgressAlertsDialogShow") {
                    put(
                        "type",
                        if (viewModel.uiState.value?.mode == TimerEditScreenMode.SIMPLE) "Simple" else "Interval"
                    )
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The result is a list of checked indices, and a missing list means every alert turns off.
        // For example, [1, 3] turns on half and last seconds and turns off rounds and quarters.
        setFragmentResultListener(KEY_REQUEST_ALERTS) { _, bundle ->
            val checkedList = bundle.getIntegerArrayList("BUNDLE_CHECKED_LIST")
                ?: emptyList()

            viewModel.setProgressAlerts(
                checkedList.contains(0),
                checkedList.contains(1),
                checkedList.contains(2),
                checkedList.contains(3)
            )
            viewModel.uiState.value?.let {
                logger.logEvent("TimerProgressAlertsDialogSave") {
                    put("type", if (it.mode == TimerEditScreenMode.SIMPLE) "Simple" else "Interval")
                }
            }
        }
    }

    private fun setupColorLabelButton() = with(binding) {
        viewModel.colorLabelFlow
            .onEach { color ->
                if (color == TimerColorLabel.EMPTY) {
                    colorLabel.setSummary(getString(R.string.settings_off))
                } else {
                    colorLabel.setColor(color.toColorTimer(requireContext()))
                }
                colorLabel.isChecked = color != TimerColorLabel.EMPTY
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        colorLabel
            .onClickFlow(hapticFeedback)
            .onEach {
                // Pro-gated; the show event is logged only when the picker really opens.
                invokeOrOpenSubscription(
                    SubPlacement.Color_Label
                ) {
                    logger.logEvent("TimerColorLabelDialogShow") {
                        put("color", viewModel.colorLabelFlow.value.toString())
                    }
                    TimerColorPickerBottomSheetFragment.show(
                        childFragmentManager,
                        KEY_REQUEST_COLOR,
                        viewModel.colorLabelFlow.value
                    )
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A missing result throws here, and a value of another type fails at the cast.
        setFragmentResultListener(KEY_REQUEST_COLOR) { _, bundle ->
            val serializable = bundle.getSerializable("COLOR_PICKER_BUNDLE_RESULT")
                ?: throw IllegalStateException("The bundle does not contain a serializable value with the key: COLOR_PICKER_BUNDLE_RESULT.")
            val colorLabel = serializable as TimerColorLabel

            viewModel.setColorLabel(colorLabel)
            logger.logEvent("TimerColorLabelDialogSave") {
                put("color", colorLabel.toString())
            }
        }
    }

    /**
     * Any positive duration checks the row, and zero unchecks it. isError is cleared each time,
     * which removes the mark set by showTimerZeroLengthWarning once a new time is drawn.
     */
    private fun setTimeValue(preferenceItem: CheckedPreferenceItem, value: Duration) {
        preferenceItem.setSummary(timeFormatter.formatTrimmed(value))
        preferenceItem.isChecked = value.isPositive()
        preferenceItem.isError = false
    }

    /**
     * The show event is logged only when the state is known. A null state counts as interval for
     * the picker's own event names. The time is passed in milliseconds, the unit that
     * processPickedTime reads back.
     */
    private fun showTimePicker(
        @StringRes title: Int,
        time: Duration,
        showReset: Boolean,
        requestKey: String
    ) {
        val timer = viewModel.uiState.value

        if (timer != null) {
            val eventName = if (timer.mode == TimerEditScreenMode.SIMPLE)
                "EditScreenSimpleTimerBottomSheetShow"
            else "EditScreenIntervalTimerBottomSheetShow"

            logger.logEvent(eventName) {
                put("type", getEventTypeFromRequestKey(requestKey))
            }
        }

        val isSimple = timer != null && timer.mode == TimerEditScreenMode.SIMPLE

        TimePickerBottomSheetFragment.show(
            childFragmentManager,
            requestKey,
            title,
            showReset,
            time.inWholeMilliseconds,
            TimePickerBottomSheetFragment.LogEvents(
                if (isSimple) "EditScreenSimpleTimerBottomSheetReset"
                else "EditScreenIntervalTimerBottomSheetReset",
                if (isSimple) "EditScreenSimpleTimerDialogShow"
                else "EditScreenIntervalTimerDialogShow",
                if (isSimple) "EditScreenSimpleTimerDialogSave"
                else "EditScreenIntervalTimerDialogSave",
                getEventTypeFromRequestKey(requestKey)
            )
        )
    }

    /**
     * Only the four time keys map to a type; rounds, color and alert keys give an empty string.
     */
    private fun getEventTypeFromRequestKey(requestKey: String): String {
        return when( requestKey){
            KEY_REQUEST_COOLDOWN -> "Cooldown"
            KEY_REQUEST_TIME -> "Work"
            KEY_REQUEST_REST -> "Rest"
            KEY_REQUEST_WARM_UP -> "WarmUp"
            else -> ""
        }
    }

    /**
     * For non-pro users the action is dropped, not queued; it does not run after a later purchase.
     */
    private fun invokeOrOpenSubscription(
        placement: SubPlacement,
        upgradeSubscriptionInvoked: () -> Unit,
    ) {
        if (inAppController.isProUser) {
            upgradeSubscriptionInvoked()
        } else {
            inAppController.navigateToPlacement(
                placement
            )
        }
    }

    /**
     * A missing key reads as 0, giving a zero duration. Work time goes through the time editor
     * factory, while the other three values are set directly.
     */
    private fun processPickedTime(requestKey: String, bundle: Bundle) {
        val time = bundle.getLong("TIME_PICKER_BOTTOM_SHEET_BUNDLE_TIME").toDuration(DurationUnit.MILLISECONDS)

        when (requestKey) {
            KEY_REQUEST_TIME -> viewModel.setTime(
                viewModel.timeEditorFactory.from(time)
            )

            KEY_REQUEST_REST -> viewModel.setRestTime(time)
            KEY_REQUEST_WARM_UP -> viewModel.setWarmUp(time)
            KEY_REQUEST_COOLDOWN -> viewModel.setCooldownTime(time)
        }

        // The save event is logged only when a state exists, named by the current mode.
        val timer = viewModel.uiState.value ?: return
        val eventName = if (timer.mode == TimerEditScreenMode.SIMPLE)
            "EditScreenSimpleTimerBottomSheetSave"
        else "EditScreenIntervalTimerBottomSheetSave"

        logger.logEvent(eventName) {
            put("type", getEventTypeFromRequestKey(requestKey))
        }
    }

    private fun showTimerZeroLengthWarning() {
        // The time row stays in error until setTimeValue next draws it.
        binding.time.isError = true
        val application = BaseApplication.getInstance()
        // The toast uses the application context, not the fragment's, and is posted to the main
        // looper.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(application, R.string.timer_length_is_zero, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onHandleCommand(command: Command) {
        // Every other command type is ignored here.
        if (command is TimerZeroLength) {
            showTimerZeroLengthWarning()
        }
    }

    private fun bindViewModel() {
        // Also draws the work time row, alongside timeFlow in setupTimeButton.
        viewModel.domainData
            .onEach {
                setTimeValue(binding.time, it)
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each alarm value is handed straight back to the view model.
        viewModel.alarmFlow
            .onEach { viewModel.onAlarmChanged(it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Opens the work time picker starting at zero with the "time" title, whatever the current
        // mode.
        viewModel.openTimePickerFlow
            .onEach { showTimePicker(R.string.time, Duration.ZERO, false, KEY_REQUEST_TIME) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.commandFlow
            .onEach { onHandleCommand(it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Each key serves both as a fragment result request key and, for the four time keys, as the
     * selector of the analytics type, so the keys must stay distinct.
     */
    companion object {
        private const val KEY_REQUEST_TIME = "KEY_REQUEST_TIME"
        private const val KEY_REQUEST_REST = "KEY_REQUEST_REST"
        private const val KEY_REQUEST_ROUNDS = "KEY_REQUEST_ROUNDS"
        private const val KEY_REQUEST_COOLDOWN = "KEY_REQUEST_COOLDOWN"
        private const val KEY_REQUEST_COLOR = "KEY_REQUEST_COLOR"
        private const val KEY_REQUEST_WARM_UP = "KEY_REQUEST_WARM_UP"
        private const val KEY_REQUEST_ALERTS = "KEY_REQUEST_ALERTS"
    }

    private class WarmUpDialogLogger(private val test: TimerPreferencesFragmentAbTest){
        fun log(){
            // Logs the event name alone, with no parameters.
            test.logger.logEvent("TimerWarmUpDialogShow")
        }
    }

    private class RestDialogLogger(private val test: TimerPreferencesFragmentAbTest){
        fun log(){
            test.logger.logEvent("TimerRestDialogShow")
        }
    }

    private class WarmUpTimeUpdater(private val test: TimerPreferencesFragmentAbTest, private val time: Duration){
        fun update(){
            with(test) { binding.warmUp.setTimeValue(time) }
        }
    }

    private class RestTimeUpdater(private val test: TimerPreferencesFragmentAbTest, private val time: Duration){
        fun update(){
            with(test) { binding.rest.setTimeValue(time) }
        }
    }

    // Unwraps the state from the indexed value emitted upstream
    private class ValueCollector(private val collector: FlowCollector<TimerViewState>) :
        FlowCollector<IndexedValue<TimerViewState>> {
        override suspend fun emit(state: IndexedValue<TimerViewState>) {
            collector.emit(state.value)
        }
    }

    /**
     * Forwards only the value of each indexed item, the same result as map { it.value } on a
     * withIndex flow.
     */
    private class StateMappingFlow(private val upstream: Flow<IndexedValue<TimerViewState>>) : Flow<TimerViewState> {
        override suspend fun collect(collector: FlowCollector<TimerViewState>) {
            upstream.collect(ValueCollector(collector))
        }
    }

    private class ViewModelResetAction(private val test: TimerPreferencesFragmentAbTest) {
        fun reset() {
            test.viewModel.reset()
        }
    }

    private class TypeEventLogger(private val test: TimerPreferencesFragmentAbTest) : (EventParams) -> Unit {
        override fun invoke(logEvent: EventParams) {
            // Throws if the view model's state is null.
            logEvent["type"] = checkNotNull(test.viewModel.state.value).type.toString()
        }
    }

    private class NameFilterCollector(
        private val collector: FlowCollector<String>,
        private val test: TimerPreferencesFragmentAbTest,
    ) : FlowCollector<String> {
        override suspend fun emit(name: String) {
            // Passes every name on unchanged.
            collector.emit(name)
        }
    }

    private class MappingFlow(
        private val upstream: Flow<String>,
        private val test: TimerPreferencesFragmentAbTest,
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            // Each collection wraps the downstream collector in a fresh NameFilterCollector.
            upstream.collect(NameFilterCollector(collector, test))
        }
    }

    // Time settings are dimmed and disabled unless the timer is stopped
    private class BlockStateUpdater(
        private val binding: FragmentTimerPreferencesAbtestBinding,
        private val state: TimerViewState,
    ){
        fun update(){
            binding.timeBlock.alpha = if (state.status == TimerStatus.STOPPED) 1f else 0.5f
            // Only direct children are enabled or disabled; nested views keep their own state.
            binding.timeBlock.children.forEach { it.isEnabled = state.status == TimerStatus.STOPPED }
            // The preparation block gets the same dimming and enabling rule as the time block.
            binding.timePrepareBlock.alpha = if (state.status == TimerStatus.STOPPED) 1f else 0.5f
            binding.timePrepareBlock.children.forEach { it.isEnabled = state.status == TimerStatus.STOPPED }
        }
    }
}
