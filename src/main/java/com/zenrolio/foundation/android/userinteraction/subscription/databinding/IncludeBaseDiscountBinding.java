/*
 * Inflates or binds a ConstraintLayout discount row that must contain four children but keeps only
 * the label and price text views. The Space and the ImageView are looked up as presence checks and
 * then dropped. inflate hands its result to bind, so both entry points throw the same
 * NullPointerException naming the first missing child.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import com.zenrolio.foundation.android.userinteraction.subscription.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.foundation.android.userinteraction.subscription.view.NoEmojiSupportTextView;

public final class IncludeBaseDiscountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NoEmojiSupportTextView discountLabelText;

  @NonNull
  public final NoEmojiSupportTextView discountPriceText;

  public IncludeBaseDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoEmojiSupportTextView discountLabelText,
      @NonNull NoEmojiSupportTextView discountPriceText) {
    this.rootView = rootView;
    this.discountLabelText = discountLabelText;
    this.discountPriceText = discountPriceText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBaseDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root itself. The optional addView afterwards
    // attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_base_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBaseDiscountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order space, label, price, icon. A layout missing both the label and
      // the icon reports the label, since the block is left at the first null.
      id = 2131427466;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = 2131427567;
      NoEmojiSupportTextView discountLabelText = (NoEmojiSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (discountLabelText == null) {
        break missingId;
      }

      id = 2131427568;
      NoEmojiSupportTextView discountPriceText = (NoEmojiSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (discountPriceText == null) {
        break missingId;
      }

      id = 2131427727;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The label and price are passed in lookup order. Both have the same type, so the compiler
      // does not check that their order is right.
      return new IncludeBaseDiscountBinding((ConstraintLayout) rootView, discountLabelText,
          discountPriceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
