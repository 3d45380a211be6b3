/*
 * Binds a feature item whose root is a FrameLayout. bind finds image, subtitle and title in that
 * order, returning the bound views or throwing with the resource name of the first missing id.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import a1.d_2;

import a2.a_2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolio.timerplus.R;

public final class ItemPromotionFeatures2Binding implements a_2 {

  public final ImageView image;

  public final FrameLayout root;

  public final TextView subtitle;

  public final TextView title;

  /**
   * The two TextView parameters are subtitle then title; swapping them still compiles, so the
   * order used in bind must match.
   */
  public ItemPromotionFeatures2Binding(FrameLayout frameLayout, ImageView imageView, TextView textView, TextView titleView) {
    this.root = frameLayout;
    this.image = imageView;
    this.subtitle = textView;
    this.title = titleView;
  }

  public static ItemPromotionFeatures2Binding bind(View view) {
    int id = R.id_2.image;
    ImageView imageView = (ImageView) d_2.G(id, view);
    if (imageView != null) {
      id = R.id_2.subtitle;
      TextView textView = (TextView) d_2.G(id, view);
      if (textView != null) {
        id = R.id_2.title;
        TextView titleView = (TextView) d_2.G(id, view);
        if (titleView != null) {
          // Casting the root to FrameLayout throws ClassCastException for any other root type.
          return new ItemPromotionFeatures2Binding((FrameLayout) view, imageView, textView, titleView);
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
