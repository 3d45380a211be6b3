/*
 * Builds the binding for the promotion's final stage from an inflated root, exposing its images,
 * indicator, plans, purchase button, title and pager as typed, non-null fields. bind looks up the
 * required children in a fixed order and stops at the first null result. It then throws with that
 * child's resource name; when all are present it passes them to the constructor, which only stores
 * them. getRoot gives back the root that bind received.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import a1.d_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrolio.foundation.android.userinteraction.component.RoundedButtonRedist;
import com.zenrolio.foundation.android.userinteraction.purchase.BottomCenteredImageView;
import com.zenrolio.foundation.android.userinteraction.purchase.ImageClipper;
import com.zenrolio.foundation.android.userinteraction.subscription.component.PlansView;
import com.zenrolio.timerplus.R;
import com.rd.PageIndicatorView2;

public final class ViewPromotionLastStageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final BottomCenteredImageView imageForeground;

  @NonNull
  public final PageIndicatorView2 pageIndicator;

  @NonNull
  public final PlansView plans;

  @NonNull
  public final RoundedButtonRedist purchaseButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 viewPager;

  public ViewPromotionLastStageBinding(@NonNull View rootView, @NonNull ImageView imageBackground,
      @NonNull BottomCenteredImageView imageForeground, @NonNull PageIndicatorView2 pageIndicator,
      @NonNull PlansView plans, @NonNull RoundedButtonRedist purchaseButton,
      @NonNull TextView title, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.imageForeground = imageForeground;
    this.pageIndicator = pageIndicator;
    this.plans = plans;
    this.purchaseButton = purchaseButton;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromotionLastStageBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after a failed check it names exactly the view
    // that was missing.
    int id;
    // break missingId exits before the constructor call, so no partly built binding can escape;
    // execution goes straight to the exception below.
    missingId: {
      id = R.id.image;
      // The result of d_2.G is cast to the declared widget type; a non-null view of another class
      // would fail here with ClassCastException rather than with the missing-view message.
      ImageClipper image = (ImageClipper) d_2.G(id, rootView);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = (ImageView) d_2.G(id, rootView);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.image_foreground;
      BottomCenteredImageView imageForeground = (BottomCenteredImageView) d_2.G(id, rootView);
      if (imageForeground == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      PageIndicatorView2 pageIndicator = (PageIndicatorView2) d_2.G(id, rootView);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.plans;
      PlansView plans = (PlansView) d_2.G(id, rootView);
      if (plans == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      RoundedButtonRedist purchaseButton = (RoundedButtonRedist) d_2.G(id, rootView);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) d_2.G(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) d_2.G(id, rootView);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new ViewPromotionLastStageBinding(rootView, imageBackground, imageForeground,
          pageIndicator, plans, purchaseButton, title, viewPager);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // identifies the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
