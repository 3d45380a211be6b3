package alarmsound

import androidx.core.os.bundleOf
import androidx.fragment.app.commit

class TimerAlarmDialogShower(
    val fragment: TimerEditFragment
) {
    suspend fun show() {
        FontLoader.v(100L)
        val f = fragment
        f.logger.logEvent("TimerIndividualAlarmDialogShow") {
            bundleOf(
                "timer_id" to fragment.viewModel.timer.id,
                "timer_name" to fragment.viewModel.timer.name)
        }
        // allowStateLoss lets the commit proceed after state is saved, at the risk of losing the
        // dialog on restore.
        f.childFragmentManager.commit(allowStateLoss = true) {
            setReorderingAllowed(true)
            // Replace keeps at most one fragment in the dialog frame.
            replace(R.id.edit_timer_dialog_frame, AlarmSettingsFragment())
        }
    }
}
