package views

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

object ViewExtensions {
    /** The lifecycle owner of the view tree that holds [view], if any. */
    fun findLifecycleOwner(view: View): LifecycleOwner? = view.findViewTreeLifecycleOwner()
}

/** The lifecycle owner of the view tree that holds this view, if any. */
val View.lifecycleOwner: LifecycleOwner?
    get() = ViewExtensions.findLifecycleOwner(this)
