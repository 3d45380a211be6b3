/*
 * Adapts a CoroutineScheduler to the coroutine dispatcher API. One scheduler is built from the
 * constructor's pool sizes, idle keep-alive and name, and every dispatch, yield, executor use and
 * close goes to it.
 */
package scheduling

import java.util.concurrent.Executor

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.ExecutorCoroutineDispatcher

internal open class SchedulerDispatcher(
    corePoolSize: Int = CORE_POOL_SIZE,
    maxPoolSize: Int = MAX_POOL_SIZE,
    idleWorkerKeepAliveNs: Long = IDLE_WORKER_KEEP_ALIVE_NS,
    schedulerName: String = "CoroutineScheduler",
) : ExecutorCoroutineDispatcher() {

    private val scheduler: CoroutineScheduler = CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        // Yields pass fair = true to the scheduler, while ordinary dispatch does not; both ignore
        // the coroutine context.
        scheduler.dispatch(block, fair = true)
    }

    override val executor: Executor
        get() = scheduler

    override fun close() {
        scheduler.close()
    }
}
