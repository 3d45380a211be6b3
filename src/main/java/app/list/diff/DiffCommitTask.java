/*
 * Runnable that finishes a background list update for a ListDiffer. It applies its items only
 * while its generation still equals the owner's latest scheduled one. It then installs the new
 * list, passes the owner's updateCallback to callback.a, and hands the replaced list to
 * commitNewList.
 */
package app.list.diff;

import androidx.recyclerview.widget.E_2;

import app.analytics.DispatchRunnable;

import java.util.List;

public final class DiffCommitTask implements Runnable {
    public final E_2 callback;
    public final DispatchRunnable commitCallback;
    public final int generation;
    public final List items;
    public final ListDiffer owner;

    public DiffCommitTask(ListDiffer owner, int generation, List items, E_2 callback, DispatchRunnable commitCallback) {
        this.owner = owner;
        this.generation = generation;
        this.items = items;
        this.callback = callback;
        this.commitCallback = commitCallback;
    }

    @Override
    public final void run() {
        // Only apply the result if no newer list was submitted in the meantime.
        if (this.owner.maxScheduledGeneration == this.generation) {
            ListDiffer listDiffer = this.owner;
            // Read before submitList swaps currentList, so commitNewList gets the list being
            // replaced rather than the new one.
            List previousList = listDiffer.currentList;
            listDiffer.submitList(this.items);
            this.callback.a(this.owner.updateCallback);
            this.owner.commitNewList(previousList, this.commitCallback);
        }
    }
}
