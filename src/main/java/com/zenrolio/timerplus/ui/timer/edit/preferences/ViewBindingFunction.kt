/*
 * Turns a FragmentViewBinder into a (Fragment) -> ViewBinding function, so each call binds
 * whichever fragment it is given.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import viewbinder.FragmentViewBinder

internal class ViewBindingFunction(private val binder: FragmentViewBinder) : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        return binder.bind(fragment)
    }
}
