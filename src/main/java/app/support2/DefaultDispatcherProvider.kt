/*
 * Backs DispatcherProvider with the standard kotlinx coroutine dispatchers.
 */
package app.support2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DefaultDispatcherProvider : DispatcherProvider {
    override val default: CoroutineDispatcher = Dispatchers.Default
    override val io: CoroutineDispatcher = Dispatchers.IO
    /**
     * A getter, so Dispatchers.Main is read on each access, not at construction.
     */
    override val mainImmediate: CoroutineDispatcher get() = Dispatchers.Main.immediate
}
