/*
 * Compares entries of an old and a new list by position for its parent class. Pairs where both
 * items are non-null go to the diffCallback in the owner's config. e and d report the old and new
 * sizes.
 */
package app.list.diff;

import androidx.recyclerview.widget.C_2;

import java.util.List;

public final class ListDiffCallback extends C_2 {
    public final List newItems;
    public final List oldItems;
    public final ListDiffer owner;

    public ListDiffCallback(List oldItems, List newItems, ListDiffer owner) {
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.owner = owner;
    }

    @Override
    public final boolean a(int oldItemPosition, int newItemPosition) {
        Object oldItem = this.oldItems.get(oldItemPosition);
        Object newItem = this.newItems.get(newItemPosition);
        // Both items null counts as a match. Exactly one null throws, so a(0, 2) with a null old
        // item and a non-null new item raises AssertionError.
        if (oldItem != null && newItem != null) {
            return this.owner.config.diffCallback.a(oldItem, newItem);
        }
        if (oldItem == null && newItem == null) {
            return true;
        }
        throw new AssertionError();
    }

    @Override
    public final boolean b(int oldItemPosition, int newItemPosition) {
        Object oldItem = this.oldItems.get(oldItemPosition);
        Object newItem = this.newItems.get(newItemPosition);
        if (oldItem != null && newItem != null) {
            return this.owner.config.diffCallback.b(oldItem, newItem);
        }
        // Unlike a, exactly one null item here returns false instead of throwing.
        if (oldItem == null && newItem == null) {
            return true;
        }
        return false;
    }

    @Override
    public final Object c(int oldItemPosition, int newItemPosition) {
        Object oldItem = this.oldItems.get(oldItemPosition);
        Object newItem = this.newItems.get(newItemPosition);
        // Any null item throws, including when both are null, because there is no both-null branch
        // here.
        if (oldItem != null && newItem != null) {
            return this.owner.config.diffCallback.c(oldItem, newItem);
        }
        throw new AssertionError();
    }

    @Override
    public final int e() {
        return this.oldItems.size();
    }

    @Override
    public final int d() {
        return this.newItems.size();
    }
}
