package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Runs [callback] when the lifecycle reaches its destroy event. */
fun Lifecycle.doOnDestroy(callback: (LifecycleOwner) -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) = callback(owner)
    })
}
