/*
 * Adapts ViewBindingProperty to ViewHolders by supplying the lifecycle owner found from the item
 * view's view tree. That owner can be null, for example before the item view is attached under
 * one.
 */
package viewbinding4

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import viewbinding.ViewBindingProperty

/**
 * View binding property for a RecyclerView.ViewHolder, resolved from its item view.
 */
class ViewHolderViewBindingProperty<in T : RecyclerView.ViewHolder, BindingType : androidx.viewbinding.ViewBinding>(
    viewBinder: (T) -> BindingType
) : ViewBindingProperty<T, BindingType>(viewBinder) {

    override fun getLifecycleOwner(thisRef: T): LifecycleOwner? {
        return thisRef.itemView.findViewTreeLifecycleOwner()
    }
}
