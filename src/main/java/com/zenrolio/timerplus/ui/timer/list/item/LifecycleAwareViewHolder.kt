/*
 * Gives a RecyclerView view holder its own lifecycle that follows the lifecycle it observes. Each
 * parent callback forwards the matching event into the registry that subclasses supply and that
 * `lifecycle` exposes. When the parent is destroyed, the holder stops observing it.
 */
package com.zenrolio.timerplus.ui.timer.list.item

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

abstract class LifecycleAwareViewHolder(
    itemView: View,
    private val parentLifecycle: Lifecycle,
) : RecyclerView.ViewHolder(itemView), LifecycleOwner, DefaultLifecycleObserver {
    override val lifecycle: Lifecycle
        get() = registry

    /**
     * Subclasses supply this registry, and the `lifecycle` getter returns it, so it must exist
     * before anything reads `lifecycle` or a parent event arrives.
     */
    abstract val registry: LifecycleRegistry

    override fun onCreate(owner: LifecycleOwner) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart(owner: LifecycleOwner) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume(owner: LifecycleOwner) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause(owner: LifecycleOwner) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onStop(owner: LifecycleOwner) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // This runs after ON_DESTROY is dispatched, so the holder's own observers see destruction
        // before the parent drops its reference to the holder.
        parentLifecycle.removeObserver(this)
    }
}
