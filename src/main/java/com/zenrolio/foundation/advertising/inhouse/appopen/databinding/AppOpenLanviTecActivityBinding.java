/*
 * Binds the views of the app_open_cross_promo_activity layout to typed, non-null fields so callers
 * can reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, both of which end in bind, or passes an already inflated root straight to
 * bind. bind looks up each required child by ID in a fixed order and stops at the first one it
 * cannot find, raising a NullPointerException that names that ID. The binding only holds the
 * references the private constructor sets once and keeps no other state.
 */
package com.zenrolio.foundation.advertising.inhouse.appopen.databinding;


import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrolio.foundation.advertising.inhouse.appopen.R;
import com.zenrolio.foundation.advertising.inhouse.appopen.view.AppOpenLanviTecRootContainer;
import com.zenrolio.foundation.android.components.RedistButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class AppOpenLanviTecActivityBinding implements ViewBinding {
  /**
   * Typed as the custom root container, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final AppOpenLanviTecRootContainer rootView;

  @NonNull
  public final TextView advertisementTextView;

  @NonNull
  public final ShapeableImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final FrameLayout continueContainer;

  @NonNull
  public final LinearLayout continueLayout;

  @NonNull
  public final TextView continueToApp;

  @NonNull
  public final LinearLayout lanviTecFeatures;

  @NonNull
  public final RedistButton installButton;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final ImageView thisAppIcon;

  @NonNull
  public final TextView thisAppName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private AppOpenLanviTecActivityBinding(@NonNull AppOpenLanviTecRootContainer rootView,
      @NonNull TextView advertisementTextView, @NonNull ShapeableImageView appIcon,
      @NonNull TextView appName, @NonNull FrameLayout continueContainer,
      @NonNull LinearLayout continueLayout, @NonNull TextView continueToApp,
      @NonNull LinearLayout lanviTecFeatures, @NonNull RedistButton installButton,
      @NonNull ProgressBar progressIndicator, @NonNull ImageView thisAppIcon,
      @NonNull TextView thisAppName) {
    this.rootView = rootView;
    this.advertisementTextView = advertisementTextView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.continueContainer = continueContainer;
    this.continueLayout = continueLayout;
    this.continueToApp = continueToApp;
    this.lanviTecFeatures = lanviTecFeatures;
    this.installButton = installButton;
    this.progressIndicator = progressIndicator;
    this.thisAppIcon = thisAppIcon;
    this.thisAppName = thisAppName;
  }

  @Override
  @NonNull
  public AppOpenLanviTecRootContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AppOpenLanviTecActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is inflated without layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppOpenLanviTecActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so inflate returns the layout's own root
    // rather than the parent; the view is then added by hand, which lets bind always receive the
    // layout root.
    View root = inflater.inflate(R.layout.app_open_cross_promo_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppOpenLanviTecActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it still names the view that was
    // not found.
    int id;
    // Labeled block: any missing view breaks out to the code after it, skipping the constructor
    // call, so a binding is never built with a null field.
    missingId: {
      id = R.id.advertisement_text_view;
      TextView advertisementTextView = rootView.findViewById(id);
      if (advertisementTextView == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ShapeableImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.continue_container;
      FrameLayout continueContainer = rootView.findViewById(id);
      if (continueContainer == null) {
        break missingId;
      }

      id = R.id.continue_layout;
      LinearLayout continueLayout = rootView.findViewById(id);
      if (continueLayout == null) {
        break missingId;
      }

      id = R.id.continue_to_app;
      TextView continueToApp = rootView.findViewById(id);
      if (continueToApp == null) {
        break missingId;
      }

      // The resource ID here is cross_promo_features, while the field is lanviTecFeatures; a
      // change to that ID in the layout must be matched in this lookup.
      id = R.id.cross_promo_features;
      LinearLayout lanviTecFeatures = rootView.findViewById(id);
      if (lanviTecFeatures == null) {
        break missingId;
      }

      id = R.id.install_button;
      RedistButton installButton = rootView.findViewById(id);
      if (installButton == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.this_app_icon;
      ImageView thisAppIcon = rootView.findViewById(id);
      if (thisAppIcon == null) {
        break missingId;
      }

      id = R.id.this_app_name;
      TextView thisAppName = rootView.findViewById(id);
      if (thisAppName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an AppOpenLanviTecRootContainer, for
      // example when another layout is passed to bind.
      return new AppOpenLanviTecActivityBinding((AppOpenLanviTecRootContainer) rootView,
          advertisementTextView, appIcon, appName, continueContainer, continueLayout, continueToApp,
          lanviTecFeatures, installButton, progressIndicator, thisAppIcon, thisAppName);
    }
    // Reached only through a break; for example, if app_name is absent, id is R.id.app_name and
    // the message ends with its full package:id/app_name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
