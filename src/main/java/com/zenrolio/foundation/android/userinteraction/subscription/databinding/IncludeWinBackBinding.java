/*
 * Binds a ConstraintLayout win-back block by checking eight children by ID and keeping five of
 * them plus the root. Two Space views and one text view must exist but are not stored. bind passes
 * its locals to the constructor by position, so which view lands in which field depends on the
 * constructor's parameter order, not on the local names.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zenrolio.foundation.android.userinteraction.subscription.view.NoEmojiSupportTextView;
import com.zenrolio.foundation.android.userinteraction.subscription.view.WinBackFeaturesCarousel;

public final class IncludeWinBackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WinBackFeaturesCarousel featuresCarousel;

  @NonNull
  public final Group content;

  @NonNull
  public final NoEmojiSupportTextView footnoteText;

  @NonNull
  public final NoEmojiSupportTextView subtitleText;

  @NonNull
  public final NoEmojiSupportTextView titleText;

  /**
   * Parameters come as topText, subtitleText, carousel, footnoteText, content. The fields are
   * listed in another order; topText is the titleText field and carousel the featuresCarousel.
   */
  public IncludeWinBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoEmojiSupportTextView topText, @NonNull NoEmojiSupportTextView subtitleText,
      @NonNull WinBackFeaturesCarousel carousel, @NonNull NoEmojiSupportTextView footnoteText,
      @NonNull Group content) {
    this.rootView = rootView;
    this.featuresCarousel = carousel;
    this.content = content;
    this.footnoteText = footnoteText;
    this.subtitleText = subtitleText;
    this.titleText = topText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWinBackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in ascending ID order. The first null breaks out with id holding that ID, and
      // getResourceName turns it into the message text.
      id = 2131427489;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // This view is passed as the constructor's topText, so it ends up in the titleText field.
      id = 2131427544;
      NoEmojiSupportTextView text = (NoEmojiSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The local named titleText is only checked for presence and is not passed to the
      // constructor. The titleText field instead holds the view found in the previous lookup.
      id = 2131427569;
      NoEmojiSupportTextView titleText = (NoEmojiSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131427570;
      NoEmojiSupportTextView summary = (NoEmojiSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = 2131427623;
      WinBackFeaturesCarousel carousel = (WinBackFeaturesCarousel) ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = 2131428169;
      NoEmojiSupportTextView footnote = (NoEmojiSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      id = 2131428181;
      Space space2 = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = 2131428208;
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // The arguments follow the constructor order: text goes to titleText, summary to
      // subtitleText, carousel to featuresCarousel, footnote to footnoteText, and group to
      // content.
      return new IncludeWinBackBinding((ConstraintLayout) rootView, text, summary, carousel,
          footnote, group);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
