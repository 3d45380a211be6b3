/*
 * Binds an already inflated ContentScrollView root and its required FrameLayout content container;
 * there is no inflate helper. bind throws a NullPointerException naming the container's resource
 * when the container is absent, and a ClassCastException when the root is not a ContentScrollView.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.subscription.view.ContentScrollView;

public final class IncludeContentScrollableStandardBinding implements ViewBinding {
  @NonNull
  public final ContentScrollView rootView;

  @NonNull
  public final FrameLayout contentContainer;

  public IncludeContentScrollableStandardBinding(@NonNull ContentScrollView rootView,
      @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeContentScrollableStandardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the same ID number used for the content container in
      // IncludeContentScrollableDiscountBinding and FragmentSubscriptionBinding, and for the first
      // child checked in ComponentContentBinding.
      id = 2131427526;
      FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      return new IncludeContentScrollableStandardBinding((ContentScrollView) rootView,
          contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
