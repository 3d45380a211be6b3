/*
 * Holds typed references to the views of a subscription screen layout: a ConstraintLayout root, a
 * LinearLayout container, a purchase button, a scroll container and a shadow view. bind looks up
 * each view by id under the given root. It either returns a filled binding or throws
 * NullPointerException naming the first id that was not found; a() returns the root.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import b2.a_2;

import com.zenrolio.foundation.android.userinteraction.component.RoundedButtonRedist;
import com.zenrolio.timerplus.R;

import q1.l_2;

public final class FragmentSubscriptionLongboardBinding implements a_2 {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RoundedButtonRedist purchaseButton;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final View shadow;

  public FragmentSubscriptionLongboardBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container,
      @NonNull RoundedButtonRedist purchaseButton,
      @NonNull ScrollView scrollContainer,
      @NonNull View shadow) {
    this.root = rootView;
    this.container = container;
    this.purchaseButton = purchaseButton;
    this.scrollContainer = scrollContainer;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public final View a() {
    return root;
  }

  @NonNull
  public static FragmentSubscriptionLongboardBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when control leaves the labeled block early it still holds
    // the id whose lookup returned null.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) l_2.c(rootView, id);
      if (container != null) {
        id = R.id.purchase_button;
        RoundedButtonRedist purchaseButton = (RoundedButtonRedist) l_2.c(rootView, id);
        if (purchaseButton != null) {
          // The root itself must be a ConstraintLayout, or this cast throws ClassCastException;
          // the cast runs only after the container and the purchase button were found.
          ConstraintLayout rootView2 = (ConstraintLayout) rootView;
          id = R.id.scroll_container;
          ScrollView scrollContainer = (ScrollView) l_2.c(rootView, id);
          if (scrollContainer != null) {
            id = R.id.shadow;
            View shadow = l_2.c(rootView, id);
            if (shadow != null) {
              return new FragmentSubscriptionLongboardBinding(rootView2, container,
                  purchaseButton, scrollContainer, shadow);
            }
          }
        }
      }
    }
    // This is reached only when a lookup returned null; the resource name of that id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
