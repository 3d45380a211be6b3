/*
 * Creates a view binding for a ViewHolder by reflectively calling the binding class's static
 * bind(View) on its item view. The method is looked up only once, on the first bind.
 */
package viewbinding4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Method

class ViewHolderBinder<ViewBindingType : androidx.viewbinding.ViewBinding>(private val viewBindingClass: Class<ViewBindingType>) {

    private val binder: Lazy<Method> = lazy {
        viewBindingClass.getDeclaredMethod(
            "bind",
            View::class.java
        )
    }

    fun bind(viewHolder: RecyclerView.ViewHolder): ViewBindingType {
        @Suppress("UNCHECKED_CAST")
        return binder.value.invoke(null, viewHolder.itemView) as ViewBindingType
    }
}
