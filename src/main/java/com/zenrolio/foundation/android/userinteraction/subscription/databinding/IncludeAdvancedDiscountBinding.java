/*
 * Inflates or binds a LinearLayout-rooted discount block that must contain six child views, five
 * of which are kept as fields. inflate builds the view tree and then hands it to bind, so both
 * entry points run the same checks. bind looks up each ID in turn inside a labelled block and
 * throws a NullPointerException with the resource name of the first child not found.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import com.zenrolio.foundation.android.userinteraction.subscription.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;

public final class IncludeAdvancedDiscountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout badgeContainer;

  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final ShapeableImageView discountImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The parameter order is badgeText, badgeContainer, titleText, iconImage, discountImage, which
   * differs from the field order. The two AppCompatTextView arguments can be swapped without a
   * compile error, so keep this order when calling.
   */
  public IncludeAdvancedDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView badgeText, @NonNull LinearLayout badgeContainer,
      @NonNull AppCompatTextView titleText, @NonNull ImageView iconImage,
      @NonNull ShapeableImageView discountImage) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.badgeText = badgeText;
    this.discountImage = discountImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAdvancedDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new layout's root rather than the parent, so
    // bind receives the right view; the parent still supplies layout parameters. When
    // attachToParent is true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.include_advanced_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAdvancedDiscountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427466;
      // This Space is a presence check only and is not passed on to the binding.
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = 2131427487;
      AppCompatTextView badgeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = 2131427523;
      LinearLayout badgeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = 2131427567;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131427720;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131427727;
      ShapeableImageView discountImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (discountImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. Any other type raises a ClassCastException,
      // but only after all six children have been found.
      return new IncludeAdvancedDiscountBinding((LinearLayout) rootView, badgeText, badgeContainer,
          titleText, iconImage, discountImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
