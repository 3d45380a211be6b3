package alarm.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** Emits Unit each time any of the given flows emits a value. */
fun combineToUnit(vararg flows: Flow<Any?>): Flow<Unit> = combine(*flows) { }
