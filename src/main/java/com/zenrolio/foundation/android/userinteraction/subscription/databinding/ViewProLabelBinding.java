/*
 * Checks that a small label layout contains a star image and a text view, then wraps only its
 * root.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import b2.a_2;

import com.zenrolio.timerplus.R;

import q1.l_2;

public final class ViewProLabelBinding implements a_2 {

  @NonNull
  public final View root;

  /**
   * Unlike the other bindings, this one keeps no child views; only the root is stored.
   */
  public ViewProLabelBinding(@NonNull View rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public final View a() {
    return root;
  }

  @NonNull
  public static ViewProLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The star and text lookups serve only as presence checks. Their results are cast to the
      // AppCompat types but not stored, so a view of the wrong type still fails here with
      // ClassCastException.
      id = R.id.star;
      AppCompatImageView star = (AppCompatImageView) l_2.c(rootView, id);
      if (star != null) {
        id = com.inmobi.ads.R.id.text;
        AppCompatTextView text = (AppCompatTextView) l_2.c(rootView, id);
        if (text != null) {
          return new ViewProLabelBinding(rootView);
        }
      }
    }
    // Reports whichever of the two ids was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
