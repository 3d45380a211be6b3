/*
 * Binds a LinearLayout root holding an image and two text views, found by ID in the order image,
 * subtitle, title and stored in final fields. The first absent child stops bind with a
 * NullPointerException naming its resource. The root cast requires a LinearLayout.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.subscription.view.NoEmojiSupportTextView;

public final class IncludeAppImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView appImage;

  @NonNull
  public final NoEmojiSupportTextView appSubtitleText;

  @NonNull
  public final NoEmojiSupportTextView appTitleText;

  /**
   * The arguments come as image, subtitle, title. The two NoEmojiSupportTextView parameters share
   * a type, so swapping them compiles but puts each text view in the other's field.
   */
  public IncludeAppImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView appImage,
      @NonNull NoEmojiSupportTextView appSubtitleText,
      @NonNull NoEmojiSupportTextView appTitleText) {
    this.rootView = rootView;
    this.appImage = appImage;
    this.appSubtitleText = appSubtitleText;
    this.appTitleText = appTitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAppImageBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the thrown message names the first missing child.
    // For example, if the image is found but the subtitle is not, the title is never searched and
    // the message names the subtitle's resource.
    missingId: {
      id = 2131427727;
      ImageView appImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appImage == null) {
        break missingId;
      }

      id = 2131428125;
      NoEmojiSupportTextView appSubtitleText = (NoEmojiSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (appSubtitleText == null) {
        break missingId;
      }

      id = 2131428179;
      NoEmojiSupportTextView appTitleText = (NoEmojiSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (appTitleText == null) {
        break missingId;
      }

      return new IncludeAppImageBinding((LinearLayout) rootView, appImage, appSubtitleText,
          appTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
