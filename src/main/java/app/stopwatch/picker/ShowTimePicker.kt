package app.stopwatch.picker

import androidx.fragment.app.Fragment
import com.zenrolio.timerplus.R
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Opens the warm-up time picker dialog at [time]; the picked time comes back to this fragment's
 * result listener under [requestKey]. A zero warm-up may be picked.
 */
fun Fragment.showTimePicker(requestKey: String, time: Duration) {
    TimePickerDialogFragment.show(
        parentFragmentManager,
        requestKey,
        R.string.stopwatch_warm_up_header_label,
        time.inWholeMilliseconds,
        allowZero = true,
        startUnit = DurationUnit.SECONDS,
    )
}
