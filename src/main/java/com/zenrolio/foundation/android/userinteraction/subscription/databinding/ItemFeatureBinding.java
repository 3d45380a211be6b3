/*
 * Binds a RelativeLayout feature row holding an icon, a description and a title, found by ID in
 * that order and stored in final fields. The first missing child ends bind with a
 * NullPointerException naming its resource. A root of another type fails the final cast.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.subscription.view.NoEmojiSupportTextView;

public final class ItemFeatureBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NoEmojiSupportTextView featureDescriptionText;

  @NonNull
  public final ImageView featureIcon;

  @NonNull
  public final NoEmojiSupportTextView featureTitleText;

  /**
   * The arguments come as icon, description, title, while the fields list the description first.
   * The two text parameters share a type, so a swapped call compiles but shows each text in the
   * other view.
   */
  public ItemFeatureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView featureIcon,
      @NonNull NoEmojiSupportTextView featureDescriptionText,
      @NonNull NoEmojiSupportTextView featureTitleText) {
    this.rootView = rootView;
    this.featureDescriptionText = featureDescriptionText;
    this.featureIcon = featureIcon;
    this.featureTitleText = featureTitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon and title IDs are the same numbers used by several other bindings in this
      // package. findChildViewById searches only under the given root, so each binding resolves
      // them within its own layout.
      id = 2131427727;
      ImageView featureIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (featureIcon == null) {
        break missingId;
      }

      id = 2131428127;
      NoEmojiSupportTextView featureDescriptionText =
          (NoEmojiSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (featureDescriptionText == null) {
        break missingId;
      }

      id = 2131428179;
      NoEmojiSupportTextView featureTitleText = (NoEmojiSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (featureTitleText == null) {
        break missingId;
      }

      return new ItemFeatureBinding((RelativeLayout) rootView, featureIcon, featureDescriptionText,
          featureTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
