package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import views.ThemeAttributes;

/**
 * Holds the main fragment's views. All six fields are non-null after bind.
 */
public final class FragmentMainBinding implements BindingClassHolder {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TabLayout infoNavigation;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * firstImage and secondImage are both ImageView, so swapping them would still compile. Keep the
   * order bind passes them in.
   */
  public FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstImage,
      @NonNull TabLayout infoNavigation, @NonNull ImageView secondImage,
      @NonNull FrameLayout contentFrame, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootView;
    this.firstImage = firstImage;
    this.infoNavigation = infoNavigation;
    this.secondImage = secondImage;
    this.contentFrame = contentFrame;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Unlike most bindings here, the root is cast before any lookup. A root of the wrong type throws
   * ClassCastException even when children are also absent.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int id;
    // Each required lookup assigns id first, so a break reports that view by resource name.
    missingId: {
      id = 2131427658;
      ImageView firstImage = (ImageView) ThemeAttributes.findChildViewById(id, rootView);
      if (firstImage == null) {
        break missingId;
      }

      // Optional child, may be absent in some layout variants.
      Space gap = (Space) ThemeAttributes.findChildViewById(2131428081, rootView);

      // The optional lookup above does not touch id, so a failure from here on still names a
      // required view.
      id = 2131428135;
      TabLayout infoNavigation = (TabLayout) ThemeAttributes.findChildViewById(id, rootView);
      if (infoNavigation == null) {
        break missingId;
      }

      id = 2131428186;
      ImageView secondImage = (ImageView) ThemeAttributes.findChildViewById(id, rootView);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131428187;
      FrameLayout contentFrame = (FrameLayout) ThemeAttributes.findChildViewById(id, rootView);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131428224;
      ViewPager2 viewPager = (ViewPager2) ThemeAttributes.findChildViewById(id, rootView);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentMainBinding(rootLayout, firstImage, infoNavigation, secondImage,
          contentFrame, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
