package viewbinding2

import androidx.core.app.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import binding.BindingClassHolder
import delegates.ViewBindingProperty

public class ComponentActivityBinding(
    viewBinder: (ComponentActivity) -> BindingClassHolder
) :
    ViewBindingProperty<ComponentActivity, BindingClassHolder>(viewBinder) {
    /**
     * The activity itself serves as the lifecycle owner.
     */
    override fun getValue(thisRef: ComponentActivity): LifecycleOwner = thisRef
}
