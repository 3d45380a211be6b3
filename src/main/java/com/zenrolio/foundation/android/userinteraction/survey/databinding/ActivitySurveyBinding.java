/*
 * Holds typed references to the views of a survey screen whose root is a ConstraintLayout. The
 * static bind method looks up each child by its numeric resource id, and the constructor stores
 * the views it found in final fields that callers read directly. getRoot hands back the root for
 * use as content. Lookups run in a fixed order, and the first required view that is absent ends
 * the search with a NullPointerException that names that id's resource entry.
 */
package com.zenrolio.foundation.android.userinteraction.survey.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrolio.foundation.android.components.RedistButton;
import com.zenrolio.foundation.android.userinteraction.subscription.component.BottomFadingEdgeScrollView;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivitySurveyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RedistButton button;

  @NonNull
  public final BottomFadingEdgeScrollView scrollView;

  @NonNull
  public final RedistButton secondaryButton;

  @NonNull
  public final FrameLayout subheadingContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final ImageView userImage;

  /**
   * Stores the references exactly as passed and checks none of them, so the non-null promise on
   * each field holds only when the instance comes from bind.
   */
  public ActivitySurveyBinding(ConstraintLayout rootView, RedistButton button,
      BottomFadingEdgeScrollView scrollView, RedistButton secondaryButton,
      FrameLayout subheadingContainer, MaterialToolbar toolbar, TextView tvMessage,
      ImageView userImage) {
    this.rootView = rootView;
    this.button = button;
    this.scrollView = scrollView;
    this.secondaryButton = secondaryButton;
    this.subheadingContainer = subheadingContainer;
    this.toolbar = toolbar;
    this.tvMessage = tvMessage;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Builds a binding from an already inflated view tree. The labelled block lets any failed lookup
   * jump straight to the error path, and the local id always holds the last id tried. For example,
   * if the scroll view is absent, id is 2131428031 when the break fires, so that is the entry the
   * exception reports.
   */
  @NonNull
  public static ActivitySurveyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional view: looked up but neither checked nor kept
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(2131427482);

      // From here on, each required lookup sets id before calling findViewById so the error path
      // can name the id that failed.
      id = 2131427954;
      RedistButton button = (RedistButton) rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = 2131428031;
      BottomFadingEdgeScrollView scrollView = (BottomFadingEdgeScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131428056;
      RedistButton secondaryButton = (RedistButton) rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131428130;
      FrameLayout subheadingContainer = (FrameLayout) rootView.findViewById(id);
      if (subheadingContainer == null) {
        break missingId;
      }

      id = 2131428185;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131428217;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = 2131428218;
      ImageView userImage = (ImageView) rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      // Casting the root means a root that is not a ConstraintLayout fails here with
      // ClassCastException rather than with the missing-view error.
      return new ActivitySurveyBinding((ConstraintLayout) rootView, button, scrollView,
          secondaryButton, subheadingContainer, toolbar, tvMessage, userImage);
    }
    // Reached only through a break. getResourceName throws Resources.NotFoundException if the id
    // has no entry in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
