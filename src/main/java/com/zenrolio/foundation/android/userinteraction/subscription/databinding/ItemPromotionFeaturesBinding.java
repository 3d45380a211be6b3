/*
 * Binds a ConstraintLayout feature item with image, subtitle and title fields. A spacer is also
 * required but is only checked and not kept, and bind throws on the first missing id.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import a1.d_2;

import a2.a_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.timerplus.R;

public final class ItemPromotionFeaturesBinding implements a_2 {

  public final ImageView image;

  public final ConstraintLayout root;

  public final TextView subtitle;

  public final TextView title;

  /**
   * Subtitle comes before title in the parameters; both are TextView, so a swapped call still
   * compiles.
   */
  public ItemPromotionFeaturesBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView titleView) {
    this.root = constraintLayout;
    this.image = imageView;
    this.subtitle = textView;
    this.title = titleView;
  }

  public static ItemPromotionFeaturesBinding bind(View view) {
    int id = R.id_2.image;
    ImageView imageView = (ImageView) d_2.G(id, view);
    if (imageView != null) {
      // The spacer is looked up between the image and the subtitle, so a layout missing both the
      // image and the spacer reports image.
      id = R.id_2.spacer;
      if (((Space) d_2.G(id, view)) != null) {
        id = R.id_2.subtitle;
        TextView textView = (TextView) d_2.G(id, view);
        if (textView != null) {
          id = R.id_2.title;
          TextView titleView = (TextView) d_2.G(id, view);
          if (titleView != null) {
            return new ItemPromotionFeaturesBinding((ConstraintLayout) view, imageView, textView, titleView);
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
