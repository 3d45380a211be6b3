/*
 * Runs a full DiffUtil comparison of two list snapshots on whatever thread executes this task,
 * then posts a DiffCommitTask carrying the result, the new list, the generation number and the
 * completion callback to the main looper.
 */
package app.list.diff

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DiffUtil
import app.analytics.DispatchRunnable

class DiffDispatchTask(
    private val differ: ListDiffer,
    private val oldList: List<Any?>,
    private val newList: List<Any?>,
    private val runGeneration: Int,
    private val onDiffComplete: DispatchRunnable,
) : Runnable {
    override fun run() {
        // calculateDiff with this overload also detects moves, which makes it the costly step of
        // the task.
        val result = DiffUtil.calculateDiff(
            ListDiffCallback(
                oldList,
                newList,
                differ
            )
        )
        // The commit step is queued on the main thread.
        Handler(Looper.getMainLooper()).post(
            DiffCommitTask(
                differ,
                runGeneration,
                newList,
                result,
                onDiffComplete
            )
        )
    }
}
