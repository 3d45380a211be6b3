/*
 * Wraps a view that must be a FragmentContainerView as a ViewBinding with no child lookups, so
 * getRoot returns the same view that was given to bind or to the constructor.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  public ActivitySubscriptionBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException with the message "rootView" for null. A
    // non-null view of another type gets past it and then fails the cast below with a
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new ActivitySubscriptionBinding(fragmentContainer);
  }
}
