package app.application

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop

/**
 * The app's moves to the background: the foreground state's later values (its current one is no
 * change), of which only false goes on.
 */
class ForegroundChangesFlow(private val foreground: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        foreground.drop(1).collect(FilteringCollector(collector))
    }
}
