/*
 * A one-argument function whose invoke casts its argument to ViewGroup and passes it to k_2.f. It
 * then builds a ViewPlanButtonBinding through q5.a_2 from the view group captured at construction,
 * not from the argument.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.component;

import android.view.ViewGroup;

import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewPlanButtonBinding;

import hh.k_2;
import hh.l_2;

import q5.a_2;

public final class BindingFactory extends l_2 implements gh.l_2 {

  public final ViewGroup viewGroup;

  public BindingFactory(ViewGroup viewGroup) {
    super(1);
    this.viewGroup = viewGroup;
  }

  @Override
  public final Object invoke(Object obj) {
    k_2.f((ViewGroup) obj, "it");
    return new a_2(ViewPlanButtonBinding.class).a(this.viewGroup);
  }
}
