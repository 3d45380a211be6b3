/*
 * Checks that the trial-explanation layout contains all eleven required children (an arrow, a text
 * view, three icons and six title texts) and keeps only the ConstraintLayout root. bind throws
 * naming the first missing id.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import a1.d_2;

import a2.a_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.timerplus.R;

public final class ViewHowTrialWorksBinding implements a_2 {

  public final ConstraintLayout root;

  /**
   * Only the root is stored, so any child must be found again from the root.
   */
  public ViewHowTrialWorksBinding(ConstraintLayout constraintLayout) {
    this.root = constraintLayout;
  }

  /**
   * The lookups run through the arrow, the text, icons 1 to 3, then each title before its details;
   * for example, if icon2 and title2 are both missing, icon2 is reported because the chain stops
   * there.
   */
  public static ViewHowTrialWorksBinding bind(View view) {
    int id = R.id_2.arrow;
    if (((ImageView) d_2.G(id, view)) != null) {
      id = R.id_2.how_trial_works_text;
      if (((TextView) d_2.G(id, view)) != null) {
        id = R.id_2.icon1;
        if (((ImageView) d_2.G(id, view)) != null) {
          id = R.id_2.icon2;
          if (((ImageView) d_2.G(id, view)) != null) {
            id = R.id_2.icon3;
            if (((ImageView) d_2.G(id, view)) != null) {
              id = R.id_2.title1;
              if (((TextView) d_2.G(id, view)) != null) {
                id = R.id_2.title1_details;
                if (((TextView) d_2.G(id, view)) != null) {
                  id = R.id_2.title2;
                  if (((TextView) d_2.G(id, view)) != null) {
                    id = R.id_2.title2_details;
                    if (((TextView) d_2.G(id, view)) != null) {
                      id = R.id_2.title3;
                      if (((TextView) d_2.G(id, view)) != null) {
                        id = R.id_2.title3_details;
                        if (((TextView) d_2.G(id, view)) != null) {
                          // The root cast to ConstraintLayout fails with ClassCastException if the
                          // layout root has another type.
                          return new ViewHowTrialWorksBinding((ConstraintLayout) view);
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
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final View a() {
    return this.root;
  }
}
