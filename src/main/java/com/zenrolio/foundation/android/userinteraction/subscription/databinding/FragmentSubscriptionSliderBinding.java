/*
 * Binds the subscription slider layout by looking up ten child ids under the root in a fixed order
 * and requiring all of them. It keeps eight of the found views plus the root, while action_bar and
 * top_container only have to exist. The first lookup that returns null stops the chain, and bind
 * throws NullPointerException with that view's resource name; a() returns the root.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import a1.d_2;

import a2.a_2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrolio.foundation.android.userinteraction.component.RoundedButtonRedist;
import com.zenrolio.foundation.android.userinteraction.subscription.component.PlansView2;
import com.zenrolio.timerplus.R;
import com.rd.PageIndicatorView2;

public final class FragmentSubscriptionSliderBinding implements a_2 {

  public final ImageView closeButton;

  public final FrameLayout closeButtonContainer;

  public final View divider;

  public final PageIndicatorView2 pageIndicator;

  public final PlansView2 plans;

  public final RoundedButtonRedist purchaseButton;

  public final ConstraintLayout root;

  public final TextView skipButton;

  public final ViewPager2 viewPager;

  /**
   * The parameter order differs from the field declaration order; the single View parameter
   * becomes divider and the TextView becomes skipButton, so callers must follow this signature
   * rather than the field list.
   */
  public FragmentSubscriptionSliderBinding(ConstraintLayout constraintLayout, ImageView imageView, FrameLayout frameLayout, View view, PageIndicatorView2 pageIndicatorView, PlansView2 plansView, RoundedButtonRedist roundedButtonRedist, TextView textView, ViewPager2 viewPager2) {
    this.root = constraintLayout;
    this.closeButton = imageView;
    this.closeButtonContainer = frameLayout;
    this.divider = view;
    this.pageIndicator = pageIndicatorView;
    this.plans = plansView;
    this.purchaseButton = roundedButtonRedist;
    this.skipButton = textView;
    this.viewPager = viewPager2;
  }

  /**
   * Each step overwrites id before its lookup, so when the nesting falls through, id names exactly
   * the missing view and no later id is ever looked up.
   */
  public static FragmentSubscriptionSliderBinding bind(View view) {
    int id = R.id_2.action_bar;
    RelativeLayout relativeLayout = (RelativeLayout) d_2.G(id, view);
    if (relativeLayout != null) {
      id = R.id_2.close_button;
      ImageView imageView = (ImageView) d_2.G(id, view);
      if (imageView != null) {
        id = R.id_2.close_button_container;
        FrameLayout frameLayout = (FrameLayout) d_2.G(id, view);
        if (frameLayout != null) {
          id = R.id_2.divider;
          // Looked up as a plain View with no cast, so any view type carrying the divider id
          // satisfies it.
          View dividerView = d_2.G(id, view);
          if (dividerView != null) {
            id = R.id_2.page_indicator;
            PageIndicatorView2 pageIndicatorView = (PageIndicatorView2) d_2.G(id, view);
            if (pageIndicatorView != null) {
              id = R.id_2.plans;
              PlansView2 plansView = (PlansView2) d_2.G(id, view);
              if (plansView != null) {
                id = R.id_2.purchase_button;
                RoundedButtonRedist roundedButtonRedist = (RoundedButtonRedist) d_2.G(id, view);
                if (roundedButtonRedist != null) {
                  id = R.id_2.skip_button;
                  TextView textView = (TextView) d_2.G(id, view);
                  if (textView != null) {
                    id = R.id_2.top_container;
                    // Only checked for presence and never passed to the constructor, unlike the
                    // root, which is a different ConstraintLayout.
                    ConstraintLayout constraintLayout = (ConstraintLayout) d_2.G(id, view);
                    if (constraintLayout != null) {
                      id = R.id_2.view_pager;
                      ViewPager2 viewPager2 = (ViewPager2) d_2.G(id, view);
                      if (viewPager2 != null) {
                        // The root is cast to ConstraintLayout, so a root of another type throws
                        // ClassCastException instead of the missing-view error.
                        return new FragmentSubscriptionSliderBinding((ConstraintLayout) view, imageView, frameLayout, dividerView, pageIndicatorView, plansView, roundedButtonRedist, textView, viewPager2);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final View a() {
    return this.root;
  }
}
