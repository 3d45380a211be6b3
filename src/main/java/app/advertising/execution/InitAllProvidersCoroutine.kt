package app.advertising.execution

import android.app.Activity
import app.analytics.events.EventLogger
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine body that runs every queued ad initializer once ([ProviderRegistry.initializeAll])
 * and then [onComplete] on the UI thread.
 */
internal class InitAllProvidersCoroutine(
    private val providers: List<Pair<AdInitializer, Boolean>>,
    private val reporter: EventLogger,
    private val activity: Activity,
    private val onComplete: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ProviderRegistry.initializeAll(providers, reporter, activity, onComplete)
    }
}
