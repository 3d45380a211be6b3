package com.zenrolio.timerplus.commons.ui.widgets.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import bindingsupport.BindingViews;

import com.zenrolio.timerplus.commons.ui.widgets.timepicker.TimePickerEditText;

/**
 * Binds the time picker dialog layout and keeps the three inputs, the icon and the title. The
 * arrows and unit labels are required but not stored.
 */
public final class LayoutTimePickerDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TimePickerEditText hourInput;

  @NonNull
  public final TimePickerEditText minuteInput;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TimePickerEditText secondInput;

  @NonNull
  public final TextView titleText;

  public LayoutTimePickerDialogBinding(ConstraintLayout rootView, TimePickerEditText hourInput,
      TimePickerEditText minuteInput, ImageView iconView, TimePickerEditText secondInput,
      TextView titleText) {
    this.rootView = rootView;
    this.hourInput = hourInput;
    this.minuteInput = minuteInput;
    this.iconView = iconView;
    this.secondInput = secondInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * All ten children are required and checked in this order. The first one missing is the one
   * named in the exception.
   */
  @NonNull
  public static LayoutTimePickerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427514;
      ImageView arrowImage = (ImageView) BindingViews.findChildView(id, rootView);
      if (arrowImage == null) {
        break missingId;
      }

      id = 2131427515;
      ImageView arrowImage2 = (ImageView) BindingViews.findChildView(id, rootView);
      if (arrowImage2 == null) {
        break missingId;
      }

      id = 2131427671;
      TimePickerEditText hourInput = (TimePickerEditText) BindingViews.findChildView(id, rootView);
      if (hourInput == null) {
        break missingId;
      }

      id = 2131427673;
      TextView hourLabel = (TextView) BindingViews.findChildView(id, rootView);
      if (hourLabel == null) {
        break missingId;
      }

      id = 2131427825;
      TimePickerEditText minuteInput = (TimePickerEditText) BindingViews.findChildView(id, rootView);
      if (minuteInput == null) {
        break missingId;
      }

      id = 2131427826;
      TextView minuteLabel = (TextView) BindingViews.findChildView(id, rootView);
      if (minuteLabel == null) {
        break missingId;
      }

      id = 2131427992;
      ImageView iconView = (ImageView) BindingViews.findChildView(id, rootView);
      if (iconView == null) {
        break missingId;
      }

      id = 2131428049;
      TimePickerEditText secondInput = (TimePickerEditText) BindingViews.findChildView(id, rootView);
      if (secondInput == null) {
        break missingId;
      }

      id = 2131428050;
      TextView secondLabel = (TextView) BindingViews.findChildView(id, rootView);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131428179;
      TextView titleText = (TextView) BindingViews.findChildView(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all
      // children were found.
      return new LayoutTimePickerDialogBinding((ConstraintLayout) rootView, hourInput,
          minuteInput, iconView, secondInput, titleText);
    }
    // id holds the last ID assigned before the break, so the resource name matches the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
