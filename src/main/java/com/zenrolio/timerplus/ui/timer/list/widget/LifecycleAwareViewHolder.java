/*
 * A ViewHolder that is its own LifecycleOwner and mirrors events from an observed lifecycle into a
 * registry the subclass provides. Callbacks b, h, e, f and g send resume, start, pause, stop and
 * destroy to that registry, while c sends nothing. Every event and getLifecycle go through
 * getLifecycleRegistry, so the holder's state builds up only if it returns the same registry each
 * time.
 */
package com.zenrolio.timerplus.ui.timer.list.widget;

import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LifecycleAwareViewHolder extends RecyclerView.ViewHolder implements DefaultLifecycleObserver, LifecycleOwner {

    public final Lifecycle parentLifecycle;

    public LifecycleAwareViewHolder(View itemView, Lifecycle parentLifecycle) {
        super(itemView);
        this.parentLifecycle = parentLifecycle;
    }

    @Override
    public final void b(LifecycleOwner owner) {
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public final void c(LifecycleOwner owner) {
    }

    @Override
    public final void e(LifecycleOwner owner) {
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public final void f(LifecycleOwner owner) {
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public final Lifecycle getLifecycle() {
        return getLifecycleRegistry();
    }

    /**
     * Called on every callback and by getLifecycle, so a new registry on each call would lose the
     * earlier events.
     */
    public abstract LifecycleRegistry getLifecycleRegistry();

    @Override
    public final void g(LifecycleOwner owner) {
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // ON_DESTROY reaches the holder's own observers before the holder is passed to
        // parentLifecycle.c.
        this.parentLifecycle.c(this);
    }

    @Override
    public final void h(LifecycleOwner owner) {
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_START);
    }
}
