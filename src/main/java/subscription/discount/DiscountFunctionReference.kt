/*
 * Wraps a bound receiver as a one-argument function whose invoke casts receiver and argument
 * according to kind. Kind 0 passes a list to a FeaturesCarousel, 1 passes a Boolean to a
 * StopwatchViewModel's listener, and any other value passes a Throwable to an i0_2's k.
 */
package subscription.discount

import app.carousel.FeaturesCarousel
import kotlin.jvm.internal.FunctionReferenceImpl
import na.i0_2
import stopwatch.StopwatchViewModel

internal class DiscountFunctionReference : FunctionReferenceImpl, (Any?) -> Unit {
    private val kind: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Fixes kind at 2, so invoke takes the Throwable branch; any other argument type fails the
     * cast.
     */
    constructor(handler: i0_2) : super(1, handler, i0_2::class.java, "invoke", "invoke(Ljava/lang/Throwable;)V", 0) {
        kind = 2
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (receiver as FeaturesCarousel).onItemsLoaded(value as List<*>)
            1 -> (receiver as StopwatchViewModel).listener.onChanged(value as Boolean)
            else -> (receiver as i0_2).k(value as Throwable)
        }
    }
}
