/*
 * Binds a RelativeLayout root that must contain header, content and footer FrameLayout children,
 * found in that order by ID and stored as final fields. A missing child ends bind with a
 * NullPointerException naming that child's resource. A root of another type fails the final cast.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class FragmentSubscriptionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final FrameLayout headerContainer;

  /**
   * The arguments come as header, content, footer. The body assigns them in a different order, but
   * each one goes to its matching field.
   */
  public FragmentSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout headerContainer, @NonNull FrameLayout contentContainer,
      @NonNull FrameLayout footerContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.footerContainer = footerContainer;
    this.headerContainer = headerContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which view is reported when several are missing. If content and
    // footer are both absent, only content is named, because the block is left at the first null.
    missingId: {
      id = 2131427437;
      FrameLayout headerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = 2131427526;
      FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = 2131427960;
      FrameLayout footerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      return new FragmentSubscriptionBinding((RelativeLayout) rootView, headerContainer,
          contentContainer, footerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
