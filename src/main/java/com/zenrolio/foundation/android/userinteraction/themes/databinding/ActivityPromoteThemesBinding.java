/*
 * Wraps the root view of an inflated promote-themes layout in a typed binding object. The static
 * bind method checks that eight child views exist under that root, then builds the binding around
 * the root cast to ConstraintLayout; only the root is stored, and getRoot returns it.
 */
package com.zenrolio.foundation.android.userinteraction.themes.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.foundation.android.components.RedistButton;
import com.zenrolio.foundation.android.userinteraction.themes.R;

public final class ActivityPromoteThemesBinding implements ViewBinding {
  /**
   * Set once by the constructor; this same view is what getRoot hands back.
   */
  public final ConstraintLayout rootView;

  public ActivityPromoteThemesBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromoteThemesBinding bind(@NonNull View rootView) {
    // Each required child view is checked in turn; the id of the first missing one is reported.
    int id;
    // Every break from this labeled block skips the return and falls through to the error path
    // below, with id still naming the lookup that failed.
    missingId: {
      // id is assigned before each lookup so that a failed lookup leaves it set to that view's id;
      // for example, a missing gift_image leaves id equal to R.id.gift_image.
      id = R.id.get_button;
      RedistButton getButton = ViewBindings.findChildViewById(rootView, id);
      if (getButton == null) {
        break missingId;
      }

      id = R.id.gift_image;
      CardView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.gift_image_container;
      FrameLayout giftImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftImageContainer == null) {
        break missingId;
      }

      id = R.id.gift_image_ribbon;
      ImageView giftImageRibbon = ViewBindings.findChildViewById(rootView, id);
      if (giftImageRibbon == null) {
        break missingId;
      }

      id = R.id.left_space;
      Space leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.middle_space;
      Space middleSpace = ViewBindings.findChildViewById(rootView, id);
      if (middleSpace == null) {
        break missingId;
      }

      id = R.id.right_space;
      Space rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityPromoteThemesBinding((ConstraintLayout) rootView);
    }
    // Turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
