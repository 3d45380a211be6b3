/*
 * Loads the timer being edited and hands it to the view model. The screen mode's ordinal picks the
 * source: 0 or 1 read a timer using argument as its id, and 2 obtains an INTERVAL model from
 * fetchTimerNames.
 */
package alarmsound

import app.timer.TimerByIdReader
import app.timer.TimerNamesFetcher
import app.timer5.TimerModel
import app.timer5.TimerType

class LoadTimerStateContinuation(
    private val owner: TimerEditViewModel,
    private val argument: Int,
) {

    public suspend fun run() {
        val useCases = owner.useCases
        val model: TimerModel
        when (owner.screenMode.ordinal) {
            0, 1 -> {
                // Existing timer: a missing one closes the screen.
                val reader = useCases.timerByIdReader as TimerByIdReader
                // A null result sends TimerNotFoundEvent and returns before setLoadedModel, so
                // nothing is bound.
                model = reader.getTimer(argument) ?: run {
                    owner.sendEvent(TimerNotFoundEvent)
                    return
                }
            }
            2 -> {
                val fetcher = useCases.timerNamesFetcher as TimerNamesFetcher
                model = fetcher.fetchTimerNames(TimerType.INTERVAL)
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
        owner.setLoadedModel(model)
        // bindModel reads initialModel only after setLoadedModel has run.
        owner.bindModel(owner.initialModel)
    }
}
