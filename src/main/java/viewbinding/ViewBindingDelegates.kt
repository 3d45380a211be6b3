package viewbinding

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import viewbinding3.FragmentViewBindingProperty
import viewbinding4.ViewHolderViewBindingProperty

/**
 * The binding of the fragment's view, released when the view is destroyed.
 */
public fun <T : ViewBinding> Fragment.viewBinding(viewBinder: (Fragment) -> T): FragmentViewBindingProperty<T> =
    FragmentViewBindingProperty(viewBinder)

/**
 * The binding of the holder's item view.
 */
public fun <H : RecyclerView.ViewHolder, T : ViewBinding> H.viewBinding(viewBinder: (H) -> T): ViewHolderViewBindingProperty<H, T> =
    ViewHolderViewBindingProperty(viewBinder)

/**
 * The binding of the activity's content (the layout it set), made on first use.
 */
public fun <T : ViewBinding> ComponentActivity.viewBinding(viewBinder: (View) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { viewBinder(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)) }
