package app.support2

import kotlinx.coroutines.Dispatchers

/** The tests' dispatchers: every kind of work runs at once on the calling thread. */
object UnconfinedDispatchers : DispatcherProvider {
    override val default = Dispatchers.Unconfined
    override val io = Dispatchers.Unconfined
    override val mainImmediate = Dispatchers.Unconfined
}
