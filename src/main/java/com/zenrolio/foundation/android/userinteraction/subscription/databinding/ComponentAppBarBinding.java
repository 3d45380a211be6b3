/*
 * Binds an app bar layout by finding three required children by ID under the given root and
 * keeping them in final fields together with the root. bind runs the lookups in a fixed order
 * inside a labelled block. The first missing child breaks out of the block, and the ID left in id
 * becomes a resource name in the exception message.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.subscription.view.NoEmojiSupportTextView;

public final class ComponentAppBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView appBarIcon;

  @NonNull
  public final FrameLayout appBarContainer;

  @NonNull
  public final NoEmojiSupportTextView titleText;

  public ComponentAppBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView appBarIcon,
      @NonNull FrameLayout appBarContainer, @NonNull NoEmojiSupportTextView titleText) {
    this.rootView = rootView;
    this.appBarIcon = appBarIcon;
    this.appBarContainer = appBarContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAppBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed. For
    // example, if the icon and the container are found but the title is not, the message names the
    // title's resource.
    missingId: {
      id = 2131427510;
      ImageView appBarIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appBarIcon == null) {
        break missingId;
      }

      id = 2131427511;
      FrameLayout appBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }

      id = 2131428179;
      NoEmojiSupportTextView titleText = (NoEmojiSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A missing child is therefore
      // reported before a wrong root type would raise a ClassCastException.
      return new ComponentAppBarBinding((FrameLayout) rootView, appBarIcon, appBarContainer,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
