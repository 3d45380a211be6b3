package app.timer3

import com.zenrolio.timerplus.databinding.FragmentTimerFullBinding

/**
 * The display's left extra-time button changes the timer by its amount: -10s, or +30s once the
 * timer has expired. The amount is read when the tap arrives, so it follows what the button shows.
 */
class LeftTimeClickHandler(
    private val fragment: TimerFullFragment,
    private val binding: FragmentTimerFullBinding
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        fragment.viewModel.extendTimer(binding.timerDisplay.leftTimeValue)
    }
}
