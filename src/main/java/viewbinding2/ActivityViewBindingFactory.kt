package viewbinding2

import android.app.Activity
import android.view.View
import app.notifications.SwitchSupplier
import binding.BindingClassHolder
import lazyinit.Lazy
import util.FontLoader
import java.lang.reflect.Method

public class ActivityViewBindingFactory<T : BindingClassHolder>(
    public val viewBindingClass: Class<T>,
    private val viewProvider: (Activity) -> View,
) {
    /**
     * The bind method is looked up once, on first bind, and reused afterwards.
     */
    @Suppress("UNCHECKED_CAST")
    private val bindMethod =
        FontLoader.createLazy(SwitchSupplier(this, 11)) as Lazy<Method>


    @Suppress("UNCHECKED_CAST")
    public fun bind(activity: Activity): T {
        // Invoked with a null receiver on the activity's view; the result is cast to T unchecked.
        return bindMethod.value.invoke(null, viewProvider(activity)) as T
    }

}
