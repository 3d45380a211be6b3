package lifecycleutils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

object LifecycleUtils {
    /**
     * Runs [action] once the lifecycle is started: at once when it already is, else on its next
     * start. Nothing runs once the lifecycle is destroyed.
     */
    fun runOnLifecycle(lifecycle: Lifecycle, action: (LifecycleOwner) -> Unit) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                action(owner)
            }
        })
    }
}
