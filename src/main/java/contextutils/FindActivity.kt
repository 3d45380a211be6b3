package contextutils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The activity behind this context, through its wrappers (a view's context may be a themed wrapper
 * of its activity). Throws IllegalStateException when there is none.
 */
fun Context.findActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> error("No activity behind $this")
}
