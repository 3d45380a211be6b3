/*
 * Binds a LinearLayout root that must contain three children, found through
 * ThemeAttributes.findChildViewById under raw numeric ids. Only the root is kept, so getRoot is
 * the sole view this binding exposes. A missing child makes bind throw, naming that child's
 * resource.
 */
package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout;

import views.ThemeAttributes;

public final class ActivityMainBinding implements BindingClassHolder {
  @NonNull
  public final LinearLayout rootLayout;

  public ActivityMainBinding(@NonNull LinearLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    // Each lookup stores its id before searching, so the failure path after the block can report
    // it. The three found views are only checked for presence; none is passed to the constructor.
    missingId: {
      id = 2131427416;
      FrameLayout adContainer = (FrameLayout) ThemeAttributes.findChildViewById(id, rootView);
      if (adContainer == null) {
        break missingId;
      }

      id = 2131427584;
      CrossPromotionDrawerLayout drawerLayout =
          (CrossPromotionDrawerLayout) ThemeAttributes.findChildViewById(id, rootView);
      if (drawerLayout == null) {
        break missingId;
      }

      id = 2131427642;
      FragmentContainerView mainFragmentContainer =
          (FragmentContainerView) ThemeAttributes.findChildViewById(id, rootView);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      // The cast comes last, so a non-LinearLayout root whose children are all present throws
      // ClassCastException here.
      return new ActivityMainBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
