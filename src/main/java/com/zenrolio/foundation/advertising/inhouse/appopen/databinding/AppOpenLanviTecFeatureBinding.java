/*
 * Wraps the app_open_cross_promo_feature layout, whose root is itself the text view, so the
 * binding has no child fields and getRoot is the only way to reach the view. inflate creates the
 * view and may attach it, and bind checks and casts it.
 */
package com.zenrolio.foundation.advertising.inhouse.appopen.databinding;

import J0.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrolio.foundation.advertising.inhouse.appopen.R;
import com.zenrolio.foundation.android.view.AccurateWidthTextView;

public final class AppOpenLanviTecFeatureBinding implements ViewBinding {
  @NonNull
  private final AccurateWidthTextView rootView;

  private AppOpenLanviTecFeatureBinding(@NonNull AccurateWidthTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AccurateWidthTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppOpenLanviTecFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppOpenLanviTecFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the activity binding: inflate without attaching, then add by hand so bind
    // gets the view itself.
    View root = inflater.inflate(R.layout.app_open_cross_promo_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppOpenLanviTecFeatureBinding bind(@NonNull View rootView) {
    // Fails fast with a message naming rootView before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new AppOpenLanviTecFeatureBinding((AccurateWidthTextView) rootView);
  }
}
