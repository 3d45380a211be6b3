/*
 * Builds a ViewBinding of type T for an activity by calling the binding class's static bind(View)
 * through reflection on the view from viewProvider.
 */
package viewbinding2

import android.app.Activity
import android.view.View
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method

public class ActivityViewBindingFactory<T : ViewBinding>(
    public val viewBindingClass: Class<T>,
    private val viewProvider: (Activity) -> View,
) {
    /**
     * Looked up once on the first bind and reused; a class without bind(View) throws
     * NoSuchMethodException.
     */
    private val bindMethod: Lazy<Method> =
        lazy { viewBindingClass.getMethod("bind", View::class.java) }


    @Suppress("UNCHECKED_CAST")
    public fun bind(activity: Activity): T {
        // The receiver is null because bind is static.
        return bindMethod.value.invoke(null, viewProvider(activity)) as T
    }

}
