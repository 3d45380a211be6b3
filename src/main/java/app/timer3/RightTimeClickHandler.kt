package app.timer3

import com.zenrolio.timerplus.databinding.FragmentTimerFullBinding

/**
 * The display's right extra-time button adds its amount to the timer: +30s, or +60s once the
 * timer has expired. The amount is read when the tap arrives, so it follows what the button shows.
 */
class RightTimeClickHandler(
    private val fragment: TimerFullFragment,
    private val binding: FragmentTimerFullBinding
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        fragment.viewModel.extendTimer(binding.timerDisplay.rightTimeValue)
    }
}
