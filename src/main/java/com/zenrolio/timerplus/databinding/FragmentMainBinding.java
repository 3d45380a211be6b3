/*
 * Wraps a ConstraintLayout root and five of its children behind final fields. bind casts the root
 * first, then resolves each child id in turn and stops at the first absent required one. The
 * constructor just copies its arguments into fields, and getRoot returns the root.
 */
package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout toolbarProButton;

  @NonNull
  public final ImageView hamburgerButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView toolbarButton;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * hamburgerButton and toolbarButton are both ImageView, so swapping them would still compile. Keep the
   * order bind passes them in.
   */
  public FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hamburgerButton,
      @NonNull TabLayout tabs, @NonNull ImageView toolbarButton,
      @NonNull FrameLayout toolbarProButton, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootView;
    this.hamburgerButton = hamburgerButton;
    this.tabs = tabs;
    this.toolbarButton = toolbarButton;
    this.toolbarProButton = toolbarProButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // The root was already cast before any lookup. So a root of the wrong type throws
    // ClassCastException even when children are missing, unlike bindings that cast at the end.
    int id;
    missingId: {
      id = R.id.hamburgerButton;
      // A view found under an id but of another class fails its cast with ClassCastException
      // instead of reaching the null check.
      ImageView hamburgerButton = (ImageView) rootView.findViewById(id);
      if (hamburgerButton == null) {
        break missingId;
      }

      // Optional child, may be absent in some layout variants.
      Space gap = (Space) rootView.findViewById(R.id.space);

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbarButton;
      ImageView toolbarButton = (ImageView) rootView.findViewById(id);
      if (toolbarButton == null) {
        break missingId;
      }

      id = R.id.toolbarProButton;
      FrameLayout toolbarProButton = (FrameLayout) rootView.findViewById(id);
      if (toolbarProButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which differs from the field
      // declaration order.
      return new FragmentMainBinding(rootLayout, hamburgerButton, tabs, toolbarButton,
          toolbarProButton, viewPager);
    }
    // Reached only through a break. For example, a layout lacking tabs gets a message ending in
    // its id/tabs resource name, and the later ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
