package viewbinding

import viewbinding2.ComponentActivityBinding
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zenrolio.foundation.android.ZenrolioActivity
import viewbinding3.FragmentViewBindingProperty
import viewgroup.ViewBindingProperty
import viewbinding4.ViewHolderViewBindingProperty

/**
 * These helpers ignore their receiver. It only limits where each binding factory can be called.
 */
public fun ViewGroup.bindViewGroup(viewBinder: (View) -> ViewBinding): ViewBindingProperty =
    ViewBindingProperty(viewBinder)

/**
 * The activity variant passes the Activity itself to viewBinder, not a View.
 */
public fun ZenrolioActivity.bindActivity(viewBinder: (Activity) -> ViewBinding): ComponentActivityBinding =
    ComponentActivityBinding(viewBinder)

public fun Fragment.bindFragment(viewBinder: (View) -> ViewBinding): FragmentViewBindingProperty =
    FragmentViewBindingProperty(viewBinder)

public fun RecyclerView.ViewHolder.bindViewHolder(viewBinder: (View) -> ViewBinding): ViewHolderViewBindingProperty =
    ViewHolderViewBindingProperty(viewBinder)
