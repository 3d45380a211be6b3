/*
 * Emits one Unit value to the receiving collector, suspending until it is accepted.
 */
package app.settings

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Unit>.emitUnit() = emit(Unit)
