package app.billing4

import alarmsound.DispatchLambda
import androidx.fragment.app.Fragment
import app.observable.ReadOnlyProperty
import reflection.KProperty
import util.FontLoader

public class LazyFragmentProperty<T : Any>(private val initializer: () -> T) :
    ReadOnlyProperty<Fragment, T> {
    public var value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        value?.let { return it }
        // Registered only on the first read, against the view lifecycle, which requires the
        // fragment's view to exist.
        FontLoader.doOnDestroy(thisRef.viewLifecycleOwner.lifecycle, DispatchLambda(this, 9))
        return initializer().also { value = it }
    }
}
