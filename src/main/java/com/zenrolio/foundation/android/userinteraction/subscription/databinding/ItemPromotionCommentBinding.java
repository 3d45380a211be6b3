/*
 * Binds a review-comment item. bind requires the comment text view and five star images under a
 * ConstraintLayout root, keeps only the root and the comment, and throws naming the first missing
 * id.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import a1.d_2;

import a2.a_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.timerplus.R;

public final class ItemPromotionCommentBinding implements a_2 {

  public final TextView comment;

  public final ConstraintLayout root;

  public ItemPromotionCommentBinding(ConstraintLayout constraintLayout, TextView textView) {
    this.root = constraintLayout;
    this.comment = textView;
  }

  public static ItemPromotionCommentBinding bind(View view) {
    int id = R.id_2.comment;
    TextView textView = (TextView) d_2.G(id, view);
    if (textView != null) {
      // The five star lookups only enforce presence; none of the images are kept, so any star
      // needed later must be found again from the root.
      id = R.id_2.star1;
      if (((ImageView) d_2.G(id, view)) != null) {
        id = R.id_2.star2;
        if (((ImageView) d_2.G(id, view)) != null) {
          id = R.id_2.star3;
          if (((ImageView) d_2.G(id, view)) != null) {
            id = R.id_2.star4;
            if (((ImageView) d_2.G(id, view)) != null) {
              id = R.id_2.star5;
              if (((ImageView) d_2.G(id, view)) != null) {
                return new ItemPromotionCommentBinding((ConstraintLayout) view, textView);
              }
            }
          }
        }
      }
    }
    // Reached only on a failed lookup; for example, if star3 is absent, star1 and star2 have
    // passed and the message names star3.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final View a() {
    return this.root;
  }
}
