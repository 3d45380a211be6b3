/*
 * Fragment property delegate that builds its value on first read and drops the cache when the
 * fragment's view lifecycle is destroyed, so a read after that builds a new one.
 */
package app.billing4

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import lifecycle.doOnDestroy

public class LazyFragmentProperty<T : Any>(private val initializer: () -> T) :
    ReadOnlyProperty<Fragment, T> {
    public var value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        value?.let { return it }
        // Needs a fragment view; viewLifecycleOwner throws IllegalStateException when there is
        // none.
        thisRef.viewLifecycleOwner.lifecycle.doOnDestroy { value = null }
        return initializer().also { value = it }
    }
}
