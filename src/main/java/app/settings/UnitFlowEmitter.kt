/*
 * Sends a single Unit into the receiving collector and suspends until downstream accepts it.
 */
package app.settings

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Unit>.emitUnitFlow() = emit(Unit)
