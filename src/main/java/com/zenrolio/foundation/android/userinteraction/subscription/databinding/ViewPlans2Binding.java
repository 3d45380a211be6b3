/*
 * Binds the plans layout's children into typed, non-null fields so callers reach them without
 * repeated lookups. The static bind resolves each required child from the given root in a fixed
 * order. It then either returns a fully populated binding or throws. The constructor only stores
 * what bind passes in, and getRoot returns the root that was bound.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import a1.d_2;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenrolio.foundation.android.userinteraction.subscription.component.PlanButton2;
import com.zenrolio.foundation.android.userinteraction.subscription.component.TrialText;
import com.zenrolio.timerplus.R;

public final class ViewPlans2Binding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView discount;

  @NonNull
  public final PlanButton2 forever;

  @NonNull
  public final PlanButton2 monthly;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TrialText trial;

  @NonNull
  public final PlanButton2 yearly;

  public ViewPlans2Binding(@NonNull View rootView, @NonNull TextView discount,
      @NonNull PlanButton2 forever, @NonNull PlanButton2 monthly, @NonNull TextView notice,
      @NonNull TrialText trial, @NonNull PlanButton2 yearly) {
    this.rootView = rootView;
    this.discount = discount;
    this.forever = forever;
    this.monthly = monthly;
    this.notice = notice;
    this.trial = trial;
    this.yearly = yearly;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlans2Binding bind(@NonNull View rootView) {
    // Assigned before each lookup, so once a check fails it still holds the ID of the first view
    // that was missing.
    int id;
    // Any break leaves this labeled block before the constructor call and falls through to the
    // exception below; only a run where every check passes reaches the return.
    missingId: {
      id = R.id.discount;
      TextView discount = (TextView) d_2.G(id, rootView);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discount_anchor;
      Space discountAnchor = (Space) d_2.G(id, rootView);
      if (discountAnchor == null) {
        break missingId;
      }

      id = R.id.forever;
      PlanButton2 forever = (PlanButton2) d_2.G(id, rootView);
      if (forever == null) {
        break missingId;
      }

      id = R.id.monthly;
      PlanButton2 monthly = (PlanButton2) d_2.G(id, rootView);
      if (monthly == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = (TextView) d_2.G(id, rootView);
      if (notice == null) {
        break missingId;
      }

      id = R.id.trial;
      TrialText trial = (TrialText) d_2.G(id, rootView);
      if (trial == null) {
        break missingId;
      }

      id = R.id.yearly;
      PlanButton2 yearly = (PlanButton2) d_2.G(id, rootView);
      if (yearly == null) {
        break missingId;
      }

      return new ViewPlans2Binding(rootView, discount, forever, monthly, notice, trial, yearly);
    }
    // Example: if the notice child is absent, id still equals R.id.notice here, so the message
    // ends with that entry's resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
