/*
 * Inflates or binds a layout whose root must be a ContentScrollView holding one required
 * FrameLayout content container. inflate builds the view under an optional parent and then calls
 * bind. bind finds the container by ID, throws a NullPointerException with its resource name if it
 * is absent, and otherwise casts the root and returns both.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import com.zenrolio.foundation.android.userinteraction.subscription.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrolio.foundation.android.userinteraction.subscription.view.ContentScrollView;

public final class IncludeContentScrollableDiscountBinding implements ViewBinding {
  @NonNull
  public final ContentScrollView rootView;

  @NonNull
  public final FrameLayout contentContainer;

  public IncludeContentScrollableDiscountBinding(@NonNull ContentScrollView rootView,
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
  public static IncludeContentScrollableDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the inflated root rather than the parent, while the
    // parent still provides layout parameters. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.include_content_scrollable_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeContentScrollableDiscountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427526;
      FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The cast happens after the container check, so a missing container is reported before a
      // wrong root type would be.
      return new IncludeContentScrollableDiscountBinding((ContentScrollView) rootView,
          contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
