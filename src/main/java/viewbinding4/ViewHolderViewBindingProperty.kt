package viewbinding4

import androidx.lifecycle.G_2
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewBindingProperty
import app.theme.ThemeAttributes

/**
 * View binding property for a RecyclerView.ViewHolder, resolved from its item view.
 */
class ViewHolderViewBindingProperty<in T : RecyclerView.ViewHolder, BindingType : a2.a_2>(
    viewBinder: (T) -> BindingType
) : ViewBindingProperty<T, BindingType>(viewBinder) {

    /**
     * A view holder is not a lifecycle owner itself, so the owner is resolved from its item view.
     */
    override fun getLifecycleOwner(thisRef: T): G_2 {
        return ThemeAttributes.findLifecycleOwner(thisRef.itemView)
    }
}
