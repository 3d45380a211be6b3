/*
 * Turns a ConstraintLayout root into a holder of four typed children. bind looks up four ids in
 * order, casts the root partway through, and passes the results to a constructor that only stores
 * them. getRoot returns the root, and any null lookup ends bind with an exception naming that id.
 */
package com.zenrolio.timerplus.databinding;

import com.zenrolio.timerplus.R;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

public final class FragmentThemesSelectionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  public FragmentThemesSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView imageView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull TextView titleText) {
    this.rootLayout = rootView;
    this.container = container;
    this.imageView = imageView;
    this.fragmentContainer = fragmentContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentThemesSelectionBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.app_bar;
      // container is the RelativeLayout under R.id.app_bar, and imageView is the ImageView under
      // R.id.back_button.
      RelativeLayout container = (RelativeLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer =
          (FragmentContainerView) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This cast runs after three lookups. If any of them failed, the missing-view error is
      // thrown; otherwise a non-ConstraintLayout root throws ClassCastException before R.id.title
      // is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentThemesSelectionBinding(rootLayout, container, imageView,
          fragmentContainer, titleText);
    }
    // With R.id.title absent, id still holds that value here and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
