/*
 * Binds a feature row of the subscription list: a ConstraintLayout root holding an image, a title
 * and a subtitle. bind checks the image, then the subtitle, then the title, and throws
 * NullPointerException naming the first one that is missing.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import b2.a_2;

import com.applovin.sdk.R;

import q1.l_2;

public final class ItemSubscriptionLongboardFeatureBinding implements a_2 {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public ItemSubscriptionLongboardFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView subtitle, @NonNull TextView title) {
    this.root = rootView;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public final View a() {
    return root;
  }

  @NonNull
  public static ItemSubscriptionLongboardFeatureBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so that the exception below can report which view was
    // absent.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) l_2.c(rootView, id);
      if (image != null) {
        id = com.zenrolio.timerplus.R.id.subtitle;
        TextView subtitle = (TextView) l_2.c(rootView, id);
        if (subtitle != null) {
          id = com.inmobi.ads.R.id.title;
          TextView title = (TextView) l_2.c(rootView, id);
          if (title != null) {
            // The root cast assumes the layout's top element is a ConstraintLayout; any other type
            // throws ClassCastException.
            return new ItemSubscriptionLongboardFeatureBinding((ConstraintLayout) rootView, image,
                subtitle, title);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
