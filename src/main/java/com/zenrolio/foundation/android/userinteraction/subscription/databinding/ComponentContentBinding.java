/*
 * Checks that a scroll view root holds two required FrameLayout children, then wraps the root in a
 * binding. The children are found but not kept, so callers get only the root.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.component.BottomFadingEdgeScrollView;

public final class ComponentContentBinding implements ViewBinding {
  @NonNull
  public final BottomFadingEdgeScrollView rootView;

  public ComponentContentBinding(@NonNull BottomFadingEdgeScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentContentBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups are presence checks only. A null result breaks out with id holding the missing
    // child's ID, and getResourceName turns that ID into the text of the thrown message.
    missingId: {
      id = 2131427526;
      FrameLayout premium = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      id = 2131427527;
      FrameLayout _default = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (_default == null) {
        break missingId;
      }

      // The root must be a BottomFadingEdgeScrollView, or this cast raises a ClassCastException.
      // The cast comes after both children have been confirmed.
      return new ComponentContentBinding((BottomFadingEdgeScrollView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
