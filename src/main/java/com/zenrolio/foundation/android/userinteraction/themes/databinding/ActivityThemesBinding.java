/*
 * Checks that a themes screen layout contains seven required views and keeps references to only
 * two of them besides the ConstraintLayout root. bind walks the ids in a fixed order and stops at
 * the first absent view with a NullPointerException that names the resource. The other five views
 * are looked up only to prove they exist and are then dropped. getRoot returns the stored root.
 */
package com.zenrolio.foundation.android.userinteraction.themes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityThemesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View contentView;

  @NonNull
  public final View separatorView;

  /**
   * Stores the three references without checks; bind is the path that makes the non-null
   * annotations hold.
   */
  public ActivityThemesBinding(ConstraintLayout rootView, View contentView, View separatorView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Every lookup here is required. A missing back button, fragment container, home button,
   * fragment container view or text view still fails the bind, even though none of them is kept.
   */
  @NonNull
  public static ActivityThemesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427379;
      RelativeLayout backButton = (RelativeLayout) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131427382;
      View contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = 2131427384;
      View separatorView = rootView.findViewById(id);
      if (separatorView == null) {
        break missingId;
      }

      id = 2131427416;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131427448;
      ImageButton homeButton = (ImageButton) rootView.findViewById(id);
      if (homeButton == null) {
        break missingId;
      }

      id = 2131427642;
      FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView.findViewById(id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // The cast runs before the last lookup, so a root of the wrong type throws
      // ClassCastException even when the text view is also missing.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = 2131428179;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Only the root, content view and separator view reach the binding, so callers cannot reach
      // the other checked views through it.
      return new ActivityThemesBinding(rootView1, contentView, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
