/*
 * ViewBindingProperty for a ComponentActivity that creates its binding with viewBinder and uses
 * the activity itself as the lifecycle owner.
 */
package viewbinding2

import androidx.core.app.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import viewbinding.ViewBindingProperty

public class ComponentActivityBinding<T : ViewBinding>(
    viewBinder: (ComponentActivity) -> T
) :
    ViewBindingProperty<ComponentActivity, T>(viewBinder) {
    override fun getLifecycleOwner(thisRef: ComponentActivity): LifecycleOwner = thisRef
}
