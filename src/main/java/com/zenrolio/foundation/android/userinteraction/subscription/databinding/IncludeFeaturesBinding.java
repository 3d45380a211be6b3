/*
 * Wraps a LinearLayout root as a ViewBinding without looking up any children.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class IncludeFeaturesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public IncludeFeaturesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFeaturesBinding bind(@NonNull View rootView) {
    // A null view throws a NullPointerException with the message "rootView". A non-null view that
    // is not a LinearLayout fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeFeaturesBinding((LinearLayout) rootView);
  }
}
