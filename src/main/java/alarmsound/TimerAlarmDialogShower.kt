package alarmsound

import alarm.settings.AlarmSettingsFragment
import androidx.fragment.app.commit
import com.zenrolio.timerplus.R
import kotlinx.coroutines.delay

class TimerAlarmDialogShower(
    val fragment: TimerEditFragment
) {
    suspend fun show() {
        // A short pause lets the alarm item's tap feedback finish before the settings open.
        delay(100L)
        val f = fragment
        f.logger.logEvent("TimerIndividualAlarmDialogShow") {
            add(param("timer_id", fragment.viewModel.currentTimer.id))
            add(param("timer_name", fragment.viewModel.currentTimer.name))
        }
        // allowStateLoss lets the commit proceed after state is saved, at the risk of losing the
        // dialog on restore.
        f.childFragmentManager.commit(allowStateLoss = true) {
            setReorderingAllowed(true)
            // Replace keeps at most one fragment in the dialog frame.
            replace(R.id.edit_timer_dialog_frame, AlarmSettingsFragment())
            // Back closes it first (DiscardChangesBackCallback pops the child back stack), keeping
            // its edits in the shared view model for the form's Save.
            addToBackStack(null)
        }
    }
}
