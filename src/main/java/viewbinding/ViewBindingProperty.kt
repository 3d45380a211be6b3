package viewbinding

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds once on first read and keeps the binding until the owner's lifecycle is destroyed; an
 * owner without lifecycle (null) keeps it for good.
 */
open class ViewBindingProperty<in R : Any, T : ViewBinding>(
    private val viewBinder: (R) -> T
) : ReadOnlyProperty<R, T> {

    private var viewBinding: T? = null

    protected open fun getLifecycleOwner(thisRef: R): LifecycleOwner? = null

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        viewBinding?.let { return it }
        val binding = viewBinder(thisRef)
        val lifecycle = getLifecycleOwner(thisRef)?.lifecycle
        lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                // cleared after the destroy callbacks, which may still read the binding
                Handler(Looper.getMainLooper()).post { viewBinding = null }
            }
        })
        viewBinding = binding
        return binding
    }
}

