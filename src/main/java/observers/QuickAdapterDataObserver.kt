/*
 * Adapts RecyclerView.AdapterDataObserver to five constructor lambdas, one per callback, and
 * passes each call's arguments on unchanged. None of the lambdas has a default, so a caller that
 * needs fewer callbacks must pass empty lambdas.
 */
package observers

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter observer made of one lambda for each kind of change.
 */
class QuickAdapterDataObserver(
    private val onChanged: () -> Unit,
    private val onItemRangeChanged: (positionStart: Int, itemCount: Int) -> Unit,
    private val onItemRangeInserted: (positionStart: Int, itemCount: Int) -> Unit,
    private val onItemRangeRemoved: (positionStart: Int, itemCount: Int) -> Unit,
    private val onItemRangeMoved: (fromPosition: Int, toPosition: Int, itemCount: Int) -> Unit,
) : RecyclerView.AdapterDataObserver() {
    /**
     * The explicit invoke is needed: a plain onChanged() call would resolve to this override
     * rather than to the property of the same name, and would recurse until the stack overflows.
     * The four methods below depend on the same rule.
     */
    override fun onChanged() = onChanged.invoke()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
        onItemRangeChanged.invoke(positionStart, itemCount)

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
        onItemRangeInserted.invoke(positionStart, itemCount)

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
        onItemRangeRemoved.invoke(positionStart, itemCount)

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
        onItemRangeMoved.invoke(fromPosition, toPosition, itemCount)
}
