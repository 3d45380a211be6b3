package app.support2

import app.timer5.TimerType
import com.zenrolio.timerplus.R

/**
 * Builds the preset timer names from the string provider.
 */
class StringsHolder(private val stringProvider: StringProvider) : StringsSource {

    /**
     * "Timer 1", "Timer 2", ... one name per timer the list can hold; both types get the same
     * names.
     */
    override fun presetTimerNames(type: TimerType): List<String> =
        (1..PRESET_COUNT).map { stringProvider.getFormattedString(R.string.timer_number_name, it) }

    private companion object {
        /** The timer list's limit (TimerListViewModel.TIMER_LIMIT). */
        const val PRESET_COUNT = 100
    }
}
