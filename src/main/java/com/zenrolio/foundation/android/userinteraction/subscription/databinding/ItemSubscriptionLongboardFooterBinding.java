/*
 * Binds a footer row whose ConstraintLayout root holds a single PlansView. With only one view to
 * find, bind needs no labeled block. It looks up the plans id and either wraps the root and that
 * view or throws NullPointerException carrying the id's resource name.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import b2.a_2;

import com.zenrolio.foundation.android.userinteraction.subscription.component.PlansView;
import com.zenrolio.timerplus.R;

import q1.l_2;

public final class ItemSubscriptionLongboardFooterBinding implements a_2 {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PlansView plans;

  public ItemSubscriptionLongboardFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlansView plans) {
    this.root = rootView;
    this.plans = plans;
  }

  @Override
  @NonNull
  public final View a() {
    return root;
  }

  @NonNull
  public static ItemSubscriptionLongboardFooterBinding bind(@NonNull View rootView) {
    int id = R.id.plans;
    PlansView plans = (PlansView) l_2.c(rootView, id);
    if (plans == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast is checked only at run time; a root of another type throws ClassCastException.
    return new ItemSubscriptionLongboardFooterBinding((ConstraintLayout) rootView, plans);
  }
}
