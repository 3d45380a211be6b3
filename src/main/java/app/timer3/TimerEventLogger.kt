/*
 * Writes the current timer's id and type into an analytics event sink each time it is invoked.
 */
package app.timer3

import analytics.EventSink

class TimerEventLogger(private val viewModel: FullScreenTimerViewModel) : (EventSink) -> Unit {

    override fun invoke(sink: EventSink) {
        with(sink) {
            // Reads timerState at invoke time, so the event carries whatever model was last
            // applied.
            sink.add(
                intParam(viewModel.timerState.id, "id")
            )
            // The type is recorded as its toString text.
            sink.add(
                stringParam("type", viewModel.timerState.type.toString())
            )
        }
    }


}
