/*
 * The coroutine dispatchers callers switch to, injectable so they can be replaced.
 */
package app.support2

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    val default: CoroutineDispatcher
    val io: CoroutineDispatcher
    val mainImmediate: CoroutineDispatcher
}
