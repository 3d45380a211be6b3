/*
 * Shows a bottom-sheet dialog for picking a duration and hands the chosen value back to the caller
 * as a fragment result. Callers go through TimePickerLauncher.show, which fills the sheet's
 * arguments (result key, title, whether zero is allowed, starting time in milliseconds, event
 * names) before showing it. onViewCreated seeds the picker from saved state or the starting time,
 * then wires the reset, close and confirm taps, each of which logs its event through the injected
 * EventLogger. Confirm posts the value in milliseconds under "BUNDLE_VALUE" on the parent fragment
 * manager and dismisses, and a result under "KEY_BOTTOM_SHEET_PICK_TIME" can also set the picker.
 */
package com.zenrolio.timerplus.ui.timer.list.widget

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.ViewTimePickerBottomSheetBinding
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.parcelize.Parcelize
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.theme.isDarkTheme
import app.timer.ui.HiltBottomSheetFragment
import com.zenrolio.android.ktx.fragment.argument

class TimePickerBottomSheet : HiltBottomSheetFragment<ViewTimePickerBottomSheetBinding>() {

    override fun getTheme(): Int = R.style.PickerBottomSheetTheme

    @Inject
    lateinit var listener: EventLogger

    @Inject
    lateinit var presenter: HapticFeedback

    /**
     * Filled by TimePickerLauncher.show before the sheet is shown; requestKey is the key the
     * confirm button posts its result under.
     */
    private var requestKey: String by argument(this)
    private var titleResId: Int by argument(this)
    private var allowZero: Boolean by argument(this)
    private var initialTime: Long by argument(this)
    private var eventsInfo: EventsInfo by argument(this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewTimePickerBottomSheetBinding {
        val view = inflater.inflate(R.layout.view_time_picker_bottom_sheet, container, false)
        container?.addView(view)
        return ViewTimePickerBottomSheetBinding.bind(view)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.run {
            // Keeps the picker's current value across recreation so onViewCreated can restore it
            // instead of falling back to initialTime.
            outState.putLong("BUNDLE_VALUE", timerPicker.value.inWholeMilliseconds)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return

        // The sheet's content keeps clear of the navigation bar.
        val root = binding.root
        // Captured once so each insets pass adds the navigation-bar insets to the layout's own
        // padding rather than to padding grown by an earlier pass; e.g. bottom padding 16 with a
        // 48 px bar gives 64 on every pass.
        val initialPadding = Insets.of(root.paddingLeft, root.paddingTop, root.paddingRight, root.paddingBottom)
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(
                initialPadding.left + insets.left,
                initialPadding.top + insets.top,
                initialPadding.right + insets.right,
                initialPadding.bottom + insets.bottom,
            )
            // Returned unconsumed so child views still receive the same insets.
            windowInsets
        }

        // Dark status-bar icons on a light theme, light icons on a dark one.
        dialog?.window?.let { window ->
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
                !requireContext().isDarkTheme()
        }

        binding.titleText.setText(titleResId)

        // When zero is not allowed, confirm is disabled whenever the picker reports Duration.ZERO,
        // so a zero duration cannot be posted after such a report.
        if (!allowZero) {
            binding.timerPicker.setOnValueChangeListener {
                binding.timerPicker.startButton.isEnabled = it != Duration.ZERO
            }
        }
        binding.timerPicker.apply {
            startButton.setIconResource(R.drawable.ic_check_widgets)
            // A saved value wins over initialTime, so a recreated sheet keeps what the user had
            // dialed in.
            value = savedInstanceState?.getLong("BUNDLE_VALUE")?.milliseconds
                ?: initialTime.milliseconds

            binding.icon.setOnClickListener {
                // The placement parameter is added only when EventsInfo carries one.
                listener.logEvent(eventsInfo.resetEvent) { eventsInfo.placement?.let { add(param("placement", it)) } }
                presenter.vibrateBriefly()
                value = 0.seconds
            }
            binding.closeIcon.setOnClickListener {
                listener.logEvent(eventsInfo.showDialogEvent) { eventsInfo.placement?.let { add(param("placement", it)) } }
                dismiss()
            }
            startButton.setOnClickListener {
                // The caller receives the duration as a Long of whole milliseconds under
                // "BUNDLE_VALUE" with its own requestKey; any sub-millisecond part is dropped.
                parentFragmentManager.setFragmentResult(
                    requestKey,
                    bundleOf("BUNDLE_VALUE" to value.inWholeMilliseconds)
                )

                listener.logEvent(eventsInfo.saveDialogEvent) { eventsInfo.placement?.let { add(param("placement", it)) } }
                dismiss()
            }
            setOnTimeClickListener {
                presenter.vibrateBriefly()
            }
        }

        // A missing "BUNDLE_VALUE" reads as 0, which sets the picker to zero.
        setFragmentResultListener("KEY_BOTTOM_SHEET_PICK_TIME") { _, result ->
            val time = result.getLong("BUNDLE_VALUE")
            binding.timerPicker.value = time.milliseconds
        }
    }

    /**
     * Parcelable so it can travel in a Bundle alongside the sheet's other arguments.
     */
    @Parcelize
    data class EventsInfo(
        val resetEvent: String,
        val showDialogEvent: String,
        val saveDialogEvent: String,
        val placement: String? = null,
    ) : Parcelable

    companion object TimePickerLauncher {

        fun show(
            fragmentManager: FragmentManager,
            requestKey: String,
            @StringRes titleResId: Int,
            allowZero: Boolean,
            initialTime: Long,
            eventsInfo: EventsInfo
        ) {
            // Shown in the given fragment manager under the class's simple name as its tag.
            TimePickerBottomSheet().apply {
                this.requestKey = requestKey
                this.titleResId = titleResId
                this.allowZero = allowZero
                this.initialTime = initialTime
                this.eventsInfo = eventsInfo
            }.show(fragmentManager, TimePickerBottomSheet::class.simpleName)
        }
    }
}
