/*
 * Binds through viewBinder and takes its lifecycle from the fragment's view lifecycle owner, not
 * from the fragment itself.
 */
package viewbinding3

import androidx.viewbinding.ViewBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import viewbinding.ViewBindingProperty

class FragmentViewBindingProperty<V : ViewBinding>(
    viewBinder: (Fragment) -> V
): ViewBindingProperty<Fragment, V>(viewBinder) {
    override fun getLifecycleOwner(thisRef: Fragment): LifecycleOwner = thisRef.viewLifecycleOwner
}
