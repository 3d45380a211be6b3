/*
 * Binds the promotion fragment layout. bind looks up each required child by id under the given
 * root in a fixed order, then either returns an instance holding the root and five children or
 * throws naming the first id it could not find; a() returns the root.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import a1.d_2;

import a2.a_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrolio.foundation.android.userinteraction.component.RoundedButtonRedist;
import com.zenrolio.timerplus.R;
import com.rd.PageIndicatorView2;

public final class FragmentPromotionBinding implements a_2 {

  public final ImageView closeButton;

  public final RoundedButtonRedist nextButton;

  public final ConstraintLayout root;

  public final PageIndicatorView2 pageIndicator;

  public final TextView skipButton;

  public final ViewPager2 viewPager;

  /**
   * Stores the root and five child views exactly as given, and bind passes them in this parameter
   * order.
   */
  public FragmentPromotionBinding(ConstraintLayout constraintLayout, ImageView imageView, RoundedButtonRedist roundedButtonRedist, PageIndicatorView2 pageIndicatorView, TextView skipView, ViewPager2 viewPager2) {
    this.root = constraintLayout;
    this.closeButton = imageView;
    this.nextButton = roundedButtonRedist;
    this.pageIndicator = pageIndicatorView;
    this.skipButton = skipView;
    this.viewPager = viewPager2;
  }

  public static FragmentPromotionBinding bind(View view) {
    int id = R.id_2.close_button;
    ImageView imageView = (ImageView) d_2.G(id, view);
    if (imageView != null) {
      // The header text view must be present for binding to succeed, but it is not kept in a
      // field.
      id = R.id_2.header;
      TextView textView = (TextView) d_2.G(id, view);
      if (textView != null) {
        id = R.id_2.next_button;
        RoundedButtonRedist roundedButtonRedist = (RoundedButtonRedist) d_2.G(id, view);
        if (roundedButtonRedist != null) {
          id = R.id_2.page_indicator;
          PageIndicatorView2 pageIndicatorView = (PageIndicatorView2) d_2.G(id, view);
          if (pageIndicatorView != null) {
            id = R.id_2.skip_button;
            TextView skipView = (TextView) d_2.G(id, view);
            if (skipView != null) {
              id = R.id_2.view_pager;
              ViewPager2 viewPager2 = (ViewPager2) d_2.G(id, view);
              if (viewPager2 != null) {
                // The root itself is cast to ConstraintLayout, so a root of another type fails
                // with ClassCastException.
                return new FragmentPromotionBinding((ConstraintLayout) view, imageView, roundedButtonRedist, pageIndicatorView, skipView, viewPager2);
              }
            }
          }
        }
      }
    }
    // id still holds the last id tried, which is the first missing one; for example, with
    // close_button present but header absent, the message names header.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final View a() {
    return this.root;
  }
}
