/*
 * Binds a price row in two phases. First, nine required views are found by literal IDs, and eight
 * of them go to the constructor. Then four more views are found by named ID constants and set on
 * the new object's mutable fields. All lookups run inside one labelled block, and the first null
 * breaks out so that the last ID tried becomes the resource name in a NullPointerException
 * message. bind returns a binding only when all thirteen lookups succeed.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenrolio.foundation.android.userinteraction.subscription.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.foundation.android.components.RedistButton;
import com.zenrolio.foundation.android.userinteraction.subscription.view.NoEmojiSupportTextView;

public final class ComponentPricesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NoEmojiSupportTextView discountText;

  @NonNull
  public final FrameLayout discountContainer;

  @NonNull
  public final NoEmojiSupportTextView oldPriceText;

  @NonNull
  public final FrameLayout oldPriceContainer;

  @NonNull
  public final NoEmojiSupportTextView priceText;

  @NonNull
  public final RedistButton purchaseButton;

  @NonNull
  public final NoEmojiSupportTextView trialText;

  @NonNull
  public final FrameLayout trialContainer;
  // The paywall's plans, notices and trial toggle, looked up after the price row.
  public FrameLayout plansContainer;
  /**
   * Like plansContainer, these three fields are not final and the constructor does not set them.
   * They stay null on an object built directly and are filled in by bind.
   */
  public NoEmojiSupportTextView additionalInfoText;
  public NoEmojiSupportTextView noticeText;
  public FrameLayout trialToggleContainer;

  /**
   * The parameters start with priceText, unlike the field order. The NoEmojiSupportTextView
   * arguments share a type, so passing them in a different order compiles but binds each view to
   * the wrong field.
   */
  public ComponentPricesBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoEmojiSupportTextView priceText, @NonNull NoEmojiSupportTextView discountText,
      @NonNull FrameLayout discountContainer, @NonNull NoEmojiSupportTextView oldPriceText,
      @NonNull FrameLayout oldPriceContainer, @NonNull RedistButton purchaseButton,
      @NonNull NoEmojiSupportTextView trialText, @NonNull FrameLayout trialContainer) {
    this.rootView = rootView;
    this.discountText = discountText;
    this.discountContainer = discountContainer;
    this.oldPriceText = oldPriceText;
    this.oldPriceContainer = oldPriceContainer;
    this.priceText = priceText;
    this.purchaseButton = purchaseButton;
    this.trialText = trialText;
    this.trialContainer = trialContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPricesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427413;
      NoEmojiSupportTextView priceText = (NoEmojiSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131427885;
      NoEmojiSupportTextView discountText = (NoEmojiSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = 2131427886;
      FrameLayout discountContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (discountContainer == null) {
        break missingId;
      }

      id = 2131427887;
      NoEmojiSupportTextView oldPriceText = (NoEmojiSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = 2131427946;
      FrameLayout oldPriceContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (oldPriceContainer == null) {
        break missingId;
      }

      id = 2131427973;
      RedistButton purchaseButton = (RedistButton) ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = 2131428082;
      // This Space is a presence check only and is not stored in the binding.
      Space pricesBarrier = (Space) ViewBindings.findChildViewById(rootView, id);
      if (pricesBarrier == null) {
        break missingId;
      }

      id = 2131428209;
      NoEmojiSupportTextView trialText = (NoEmojiSupportTextView) ViewBindings.findChildViewById(rootView, id);
      if (trialText == null) {
        break missingId;
      }

      id = 2131428211;
      FrameLayout trialContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (trialContainer == null) {
        break missingId;
      }

      // The object is built before the last four lookups. If any of those lookups fails, the
      // object is dropped and the method throws instead of returning a partly filled binding.
      ComponentPricesBinding binding = new ComponentPricesBinding((ConstraintLayout) rootView, priceText, discountText,
          discountContainer, oldPriceText, oldPriceContainer, purchaseButton, trialText,
          trialContainer);
      // No casts are written here because findChildViewById's generic return type is inferred from
      // each field's type. A view of another type would fail at the assignment with a
      // ClassCastException.
      id = R.id.plansContainer;
      binding.plansContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.plansContainer == null) {
        break missingId;
      }
      id = R.id.additionalInfoText;
      binding.additionalInfoText = ViewBindings.findChildViewById(rootView, id);
      if (binding.additionalInfoText == null) {
        break missingId;
      }
      id = R.id.noticeText;
      binding.noticeText = ViewBindings.findChildViewById(rootView, id);
      if (binding.noticeText == null) {
        break missingId;
      }
      id = R.id.trialToggleContainer;
      binding.trialToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.trialToggleContainer == null) {
        break missingId;
      }
      return binding;
    }
    // id still holds the ID that failed. For example, if everything up to noticeText is found but
    // trialToggleContainer is not, id equals the trialToggleContainer ID, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
