/*
 * Binds a fragment's view by calling the binding class's static bind(View) through reflection; the
 * method is looked up once, on first use.
 */
package viewbinding3

import androidx.viewbinding.ViewBinding
import android.view.View
import androidx.fragment.app.Fragment
import java.lang.reflect.Method

internal class FragmentBinder<V : ViewBinding>(val viewBindingClass: Class<V>) {
    private val bindMethod: Method by lazy {
        viewBindingClass.getMethod("bind", View::class.java)
    }

    @Suppress("UNCHECKED_CAST")
    fun bind(fragment: Fragment): V {
        // requireView throws IllegalStateException if the fragment has no view yet.
        return bindMethod.invoke(null, fragment.requireView()) as V
    }
}
