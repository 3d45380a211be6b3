package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method

/**
 * Binds or inflates a generated binding class for a custom view through its static methods,
 * looked up once.
 */
class ViewBindingInflater<T : ViewBinding>(val bindingClass: Class<T>) {

    private val bindMethod: Method by lazy { bindingClass.getMethod("bind", View::class.java) }

    /**
     * Binds children the view has already inflated into itself.
     */
    @Suppress("UNCHECKED_CAST")
    fun bind(view: View): T = bindMethod.invoke(null, view) as T

    /**
     * Inflates the layout into the group: a <merge> layout's binding has inflate(inflater,
     * parent); any other attaches through inflate(inflater, parent, true).
     */
    @Suppress("UNCHECKED_CAST")
    fun inflate(group: ViewGroup): T {
        val inflater = LayoutInflater.from(group.context)
        return try {
            bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                .invoke(null, inflater, group) as T
        } catch (e: NoSuchMethodException) {
            bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, inflater, group, true) as T
        }
    }
}
