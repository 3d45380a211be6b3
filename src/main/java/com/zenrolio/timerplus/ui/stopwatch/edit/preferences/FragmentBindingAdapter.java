/*
 * Adapts ReflectionBinder.bind into a one-argument function, so the view binding delegate can turn
 * a fragment into its binding object; invoke rejects a null fragment and then delegates to the
 * bound receiver.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences;

import androidx.fragment.app.Fragment;

import binders.ReflectionBinder;

import concurrency.Checks;

import functions.Func1;

import reflection.FunctionRef;

public final class FragmentBindingAdapter extends FunctionRef implements Func1 {
  public FragmentBindingAdapter(Object receiver) {
    super(1, receiver, ReflectionBinder.class, "bind", "bind(Landroidx/fragment/app/Fragment;)Landroidx/viewbinding/ViewBinding;", 0);
  }

  @Override
  public Object invoke(Object p0) {
    Fragment fragment = (Fragment)p0;
    Checks.checkNotNullParameter(fragment, "p0");
    return ((ReflectionBinder)this.receiver).bind(fragment);
  }
}
