/*
 * Extension functions that wrap a binder lambda in the delegate type matching their receiver: a
 * view group, an activity, a fragment or a view holder. Each one only constructs the delegate and
 * never uses the receiver itself.
 */
package viewbinding

import viewbinding2.ComponentActivityBinding
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.core.app.ComponentActivity
import viewbinding3.FragmentViewBindingProperty
import viewbinding4.ViewHolderViewBindingProperty

public fun <T : ViewBinding> ViewGroup.bindViewGroup(viewBinder: (ViewGroup) -> T): ViewBindingProperty<ViewGroup, T> =
    ViewBindingProperty(viewBinder)

public fun <T : ViewBinding> ComponentActivity.bindActivity(viewBinder: (ComponentActivity) -> T): ComponentActivityBinding<T> =
    ComponentActivityBinding(viewBinder)

public fun <T : ViewBinding> Fragment.bindFragment(viewBinder: (Fragment) -> T): FragmentViewBindingProperty<T> =
    FragmentViewBindingProperty(viewBinder)

/**
 * H stays the lambda's parameter type, so the binder receives the concrete view holder type.
 */
public fun <H : RecyclerView.ViewHolder, T : ViewBinding> H.bindViewHolder(viewBinder: (H) -> T): ViewHolderViewBindingProperty<H, T> =
    ViewHolderViewBindingProperty(viewBinder)
