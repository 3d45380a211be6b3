package throttle.sample

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Ticker state of the throttle-latest loop: the tick period, whether the ticker runs, and its
 * tick channel (a fresh unsent channel while idle).
 */
class AdListener2(val delayMillis: Long) {
	var running: Boolean = false
	var channel: ReceiveChannel<Unit> = Channel()
}
