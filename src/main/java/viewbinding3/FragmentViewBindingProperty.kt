package viewbinding3

import a2.a_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import viewbinding.ViewBindingProperty

class FragmentViewBindingProperty<V : a_2>(
    viewBinder: (Fragment) -> V
): ViewBindingProperty<Fragment, V>(viewBinder) {
    /**
     * Uses the view lifecycle, not the fragment's own, because the view can be destroyed and
     * recreated while the fragment lives.
     */
    override fun getLifecycleOwner(thisRef: Fragment): LifecycleOwner = thisRef.viewLifecycleOwner
}
