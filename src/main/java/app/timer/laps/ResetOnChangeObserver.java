/*
 * Adapter observer that clears the StickyHeaderDecoration's active header by passing null on every
 * full data change. Range notifications keep RecyclerView's default empty handlers, so they leave
 * the header as it is.
 */
package app.timer.laps;

import androidx.recyclerview.widget.RecyclerView;

public final class ResetOnChangeObserver extends RecyclerView.AdapterDataObserver {
    public final StickyHeaderDecoration holder;

    public ResetOnChangeObserver(StickyHeaderDecoration stickyHeaderDecoration) {
        super();
        this.holder = stickyHeaderDecoration;
    }

    @Override
    public final void onChanged() {
        this.holder.setActiveHeader(null);
    }
}
