/*
 * Binds a header row of the subscription list: an image, a purchase button, a subtitle, a title
 * and a TrialText, all under a ConstraintLayout root. bind looks them up in that fixed order, so
 * when several are absent the error names the earliest one; a() returns the root.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import b2.a_2;

import com.applovin.sdk.R;
import com.zenrolio.foundation.android.userinteraction.component.RoundedButtonRedist;
import com.zenrolio.foundation.android.userinteraction.subscription.component.TrialText;

import q1.l_2;

public final class ItemSubscriptionLongboardHeaderBinding implements a_2 {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedButtonRedist purchaseButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TrialText trial;

  public ItemSubscriptionLongboardHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull RoundedButtonRedist purchaseButton,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull TrialText trial) {
    this.root = rootView;
    this.image = image;
    this.purchaseButton = purchaseButton;
    this.subtitle = subtitle;
    this.title = title;
    this.trial = trial;
  }

  @Override
  @NonNull
  public final View a() {
    return root;
  }

  @NonNull
  public static ItemSubscriptionLongboardHeaderBinding bind(@NonNull View rootView) {
    // Holds the id being resolved; if any of the five lookups returns null, control leaves the
    // labeled block with that id still set. For example, with the image and purchase button
    // present but no subtitle, id holds the subtitle id when the throw runs.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) l_2.c(rootView, id);
      if (image != null) {
        id = com.zenrolio.timerplus.R.id.purchase_button;
        RoundedButtonRedist purchaseButton = (RoundedButtonRedist) l_2.c(rootView, id);
        if (purchaseButton != null) {
          id = com.zenrolio.timerplus.R.id.subtitle;
          TextView subtitle = (TextView) l_2.c(rootView, id);
          if (subtitle != null) {
            id = com.inmobi.ads.R.id.title;
            TextView title = (TextView) l_2.c(rootView, id);
            if (title != null) {
              id = com.zenrolio.timerplus.R.id.trial;
              TrialText trial = (TrialText) l_2.c(rootView, id);
              if (trial != null) {
                // This is reached only when all five views were found; the root is cast to
                // ConstraintLayout at this point.
                return new ItemSubscriptionLongboardHeaderBinding((ConstraintLayout) rootView,
                    image, purchaseButton, subtitle, title, trial);
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its full resource name for the message, and it
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
