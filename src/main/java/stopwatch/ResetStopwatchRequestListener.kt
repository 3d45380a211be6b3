package stopwatch

import android.os.Bundle

/** The reset dialog was confirmed: the stopwatch resets. */
internal class ResetStopwatchRequestListener(
    private val fragment: StopwatchFragment,
) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, result: Bundle) {
        fragment.viewModel.eventChannel.trySend(StopwatchEvent.Reset)
    }
}
