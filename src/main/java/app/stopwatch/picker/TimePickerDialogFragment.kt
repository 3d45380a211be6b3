/*
 * Shows a dialog where the user enters a duration as hours, minutes and seconds in three two-digit
 * fields, and returns the total in milliseconds as a fragment result under a key chosen by the
 * caller. The companion `show` stores the arguments, and `onCreateDialog` then fills the fields
 * from them and wires up the input. Coroutine flows on the fields move focus forward as digits are
 * typed, keep the OK button's enabled state current, and record the last focused field in
 * `focusUnit`. That field is saved across recreation so focus returns to it.
 */
package app.stopwatch.picker

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.zenrolio.android.ktx.fragment.argument
import androidx.lifecycle.lifecycleScope
import app.compat.HapticFeedback
import app.ui.focusChanges
import app.ui.showDialog
import app.util.MiscUtils
import app.util.editorActions
import edittext.textChanges
import com.zenrolio.timerplus.commons.ui.widgets.databinding.LayoutTimePickerDialogBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

/**
 * Arguments go through the `argument` delegate, so they must be assigned before the fragment is
 * shown, as `show` does.
 */
class TimePickerDialogFragment : HiltFragmentBase() {

    lateinit var hapticFeedback: HapticFeedback

    private var titleResId: Int by argument(this)
    private var startTimeMillis: Long by argument(this)
    private var startUnit: DurationUnit by argument(this)
    private var allowZero: Boolean by argument(this)
    private var requestKey: String by argument(this)
    /**
     * The binding is inflated once per fragment instance on first access and needs an attached
     * context. Its root is reused by every dialog built from this fragment.
     */
    private val binding by lazy { LayoutTimePickerDialogBinding.inflate(LayoutInflater.from(requireContext())) }
    /**
     * Holds the field that last gained focus. The focus flows update it, `onSaveInstanceState`
     * saves it, and the arrow icon refocuses it.
     */
    private var focusUnit = DurationUnit.HOURS

    // An input is valid when it holds one or two digits.
    private fun isValidTimeInput(editable: CharSequence?): Boolean =
        editable != null && editable.length in 1..2 && editable.all { it.isDigit() }

    /**
     * Any unit other than hours, minutes or seconds throws, so callers must pass only those three.
     */
    private fun focusInput(unit: DurationUnit) {
        val field: View = when (unit) {
            DurationUnit.HOURS -> binding.hoursEditText
            DurationUnit.MINUTES -> binding.minutesEditText
            DurationUnit.SECONDS -> binding.secondsEditText
            else -> throw IllegalStateException("Unknown time unit!")
        }
        field.requestFocus()
    }

    /**
     * Sums the three fields as hours, minutes and seconds. For example, fields of 1, 30 and 5 give
     * 1h 30m 5s, which `sendResult` sends as 5,405,000 ms.
     */
    private val selectedTime: Duration
        get() = with(binding) {
            hoursEditText.value.toDuration(DurationUnit.HOURS) +
                minutesEditText.value.toDuration(DurationUnit.MINUTES) +
                secondsEditText.value.toDuration(DurationUnit.SECONDS)
        }

    private fun sendResult(time: Duration) {
        setFragmentResult(requestKey, bundleOf("TIME_PICKER_BUNDLE_TIME" to time.inWholeMilliseconds))
    }

    /**
     * Needed for the pre-33 `getSerializable` call below.
     */
    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        val dialog = MaterialAlertDialogBuilder(context)
            .setView(binding.root)
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                dismiss()
            }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                sendResult(selectedTime)
            }
            .create()

        binding.label.setText(titleResId)

        binding.arrowIcon.setOnClickListener {
            focusInput(focusUnit)
        }

        // Splits the start value into hours, minutes and seconds and drops the nanoseconds. For
        // example, 3,725,000 ms fills the fields with "01", "02" and "05".
        startTimeMillis.toDuration(DurationUnit.MILLISECONDS).toComponents { hours, minutes, seconds, _ ->
            binding.hoursEditText.setText(hours.toString().padStart(2, '0'))
            binding.minutesEditText.setText(minutes.toString().padStart(2, '0'))
            binding.secondsEditText.setText(seconds.toString().padStart(2, '0'))
        }

        // API 33 and above use the typed `getSerializable` overload, while older versions cast the
        // result. A value of the wrong type becomes null either way.
        val restoredUnit = if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getSerializable("KEY_FOCUS", DurationUnit::class.java)
            } else {
                savedInstanceState.getSerializable("KEY_FOCUS") as? DurationUnit
            }
        } else {
            null
        }
        // A focus restored after recreation takes priority over the caller's `startUnit`.
        val unit = restoredUnit ?: startUnit

        val zeroAllowed = allowZero

        // Set focus to input field when dialog gets visible.
        val root = binding.root
        // Runs once, because the listener removes itself first. This places focus and shows the
        // keyboard after the first layout, not on every later layout.
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                focusInput(unit)
                dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        })

        // Typing two valid digits in hours jumps to minutes, but only while hours is the tracked
        // focus.
        binding.hoursEditText.textChanges()
            .filterNotNull()
            .filter { isValidTimeInput(it) }
            .filter { it.length == 2 }
            .filter { focusUnit == DurationUnit.HOURS }
            .onEach { focusInput(DurationUnit.MINUTES) }
            .launchIn(lifecycleScope)

        // Minutes has no focus check: any two-digit valid value moves focus to seconds.
        binding.minutesEditText.textChanges()
            .filterNotNull()
            .filter { isValidTimeInput(it) }
            .onEach { if (it.length == 2) focusInput(DurationUnit.SECONDS) }
            .launchIn(lifecycleScope)

        // Edits to any of the three fields re-check the OK button. It stays enabled only while the
        // total is above zero, unless zero is allowed.
        merge(binding.hoursEditText.textChanges(), binding.minutesEditText.textChanges(), binding.secondsEditText.textChanges())
            .filterNotNull()
            .filter { isValidTimeInput(it) }
            .onEach {
                // Empty or non-digit text never reaches this point, so the button keeps its last
                // state until a valid value arrives. The fragment's `dialog` is looked up here and
                // may be null, in which case nothing changes.
                if (!allowZero) {
                    (this@TimePickerDialogFragment.dialog as? AlertDialog)
                        ?.getButton(DialogInterface.BUTTON_POSITIVE)
                        ?.isEnabled = selectedTime.isPositive()
                }
            }
            .launchIn(lifecycleScope)

        // The keyboard action on the seconds field acts like OK, but only when the total may be
        // sent. Otherwise the action is ignored and the dialog stays open.
        binding.secondsEditText.editorActions()
            .onEach {
                if (zeroAllowed || selectedTime.isPositive()) {
                    sendResult(selectedTime)
                    dialog.dismiss()
                }
            }
            .launchIn(lifecycleScope)

        // Only focus gains are kept, so losing focus never changes `focusUnit`.
        binding.hoursEditText.focusChanges()
            .filter { it }
            .onEach { focusUnit = DurationUnit.HOURS }
            .launchIn(lifecycleScope)

        binding.minutesEditText.focusChanges()
            .filter { it }
            .onEach { focusUnit = DurationUnit.MINUTES }
            .launchIn(lifecycleScope)

        binding.secondsEditText.focusChanges()
            .filter { it }
            .onEach { focusUnit = DurationUnit.SECONDS }
            .launchIn(lifecycleScope)

        // The buttons exist only once the dialog is shown, so the first enabled check must wait
        // for the show event.
        if (!allowZero) {
            dialog.setOnShowListener {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = selectedTime.isPositive()
            }
        }

        return dialog
    }

    override fun onDestroyView() {
        // The root belongs to the lazily built binding and outlives the dialog. It is detached
        // here so that a new dialog can attach it again through `setView`.
        binding.root.apply { (parent as? ViewGroup)?.removeView(this) }
        super.onDestroyView()
    }

    /**
     * Saves the tracked focus so that `onCreateDialog` can restore it ahead of `startUnit`.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("KEY_FOCUS", focusUnit)
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onStart() {
        super.onStart()
        // Returns early if there is no dialog or window to style.
        val dialog = dialog ?: return
        val window = dialog.window ?: return

        // Reuses the drawable inside an existing InsetDrawable background, or falls back to a
        // plain ColorDrawable, then wraps it again with a 16dp inset on every side.
        val background =
            (window.decorView.background as? InsetDrawable)?.drawable ?: ColorDrawable(-1)

        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val insetPx = MiscUtils.toPixels(16, TypedValue.COMPLEX_UNIT_DIP)
        val inset = Rect(insetPx, insetPx, insetPx, insetPx)
        window.setBackgroundDrawable(
            InsetDrawable(
                background, insetPx, insetPx, insetPx, insetPx
            )
        )

        // The touch listener gets the same inset rectangle as the background, so both work from
        // the same 16dp margin.
        window.decorView.setOnTouchListener(DialogTouchOutsideListener(dialog, inset))
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            requestKey: String,
            titleResId: Int,
            startTimeMillis: Long,
            allowZero: Boolean,
            startUnit: DurationUnit,
        ) {
            // Builds a new instance, stores the arguments, and shows it tagged with the class's
            // simple name.
            val fragment = TimePickerDialogFragment()
            fragment.titleResId = titleResId
            fragment.startTimeMillis = startTimeMillis
            fragment.startUnit = startUnit
            fragment.allowZero = allowZero
            fragment.requestKey = requestKey
            fragment.showDialog(fragmentManager, TimePickerDialogFragment::class.simpleName)
        }
    }
}
