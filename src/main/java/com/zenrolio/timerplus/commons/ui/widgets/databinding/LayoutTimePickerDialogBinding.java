/*
 * Inflates and binds the time-picker dialog layout, giving typed access to its hour, minute and
 * second inputs, an icon and a title. The two-argument inflate delegates to the three-argument
 * one, which inflates the layout and hands the root to bind. bind checks ten child ids in a fixed
 * order and keeps five of them. Unlike the other bindings, it refers to views through named R.id
 * constants rather than raw numbers.
 */
package com.zenrolio.timerplus.commons.ui.widgets.databinding;

import com.zenrolio.timerplus.commons.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrolio.timerplus.commons.ui.widgets.timepicker.TimePickerEditText;

public final class LayoutTimePickerDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TimePickerEditText hoursEditText;

  @NonNull
  public final TimePickerEditText minutesEditText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TimePickerEditText secondsEditText;

  @NonNull
  public final TextView label;

  public LayoutTimePickerDialogBinding(ConstraintLayout rootView, TimePickerEditText hoursEditText,
      TimePickerEditText minutesEditText, ImageView arrowIcon, TimePickerEditText secondsEditText,
      TextView label) {
    this.rootView = rootView;
    this.hoursEditText = hoursEditText;
    this.minutesEditText = minutesEditText;
    this.arrowIcon = arrowIcon;
    this.secondsEditText = secondsEditText;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static LayoutTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used during inflation to build layout params. When attachToParent is true, the
   * parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static LayoutTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout's own root rather than the parent.
    // The root is then added by hand only if asked, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.layout_time_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires both arrows, all three inputs and their labels, the icon and the title. Only the
   * inputs, the icon and the title are stored; the arrows and the unit labels are checked and then
   * dropped.
   */
  @NonNull
  public static LayoutTimePickerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_left;
      ImageView arrowImage = (ImageView) rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowImage2 = (ImageView) rootView.findViewById(id);
      if (arrowImage2 == null) {
        break missingId;
      }

      id = R.id.hour_input;
      TimePickerEditText hoursEditText = (TimePickerEditText) rootView.findViewById(id);
      if (hoursEditText == null) {
        break missingId;
      }

      id = R.id.hour_label;
      TextView hourLabel = (TextView) rootView.findViewById(id);
      if (hourLabel == null) {
        break missingId;
      }

      id = R.id.minute_input;
      TimePickerEditText minutesEditText = (TimePickerEditText) rootView.findViewById(id);
      if (minutesEditText == null) {
        break missingId;
      }

      id = R.id.minute_label;
      TextView minuteLabel = (TextView) rootView.findViewById(id);
      if (minuteLabel == null) {
        break missingId;
      }

      // The view under R.id.picker_icon is the one stored in the arrowIcon field, not either of
      // the arrow views looked up above.
      id = R.id.picker_icon;
      ImageView arrowIcon = (ImageView) rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.second_input;
      TimePickerEditText secondsEditText = (TimePickerEditText) rootView.findViewById(id);
      if (secondsEditText == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView secondLabel = (TextView) rootView.findViewById(id);
      if (secondLabel == null) {
        break missingId;
      }

      // The view under R.id.title becomes the label field.
      id = R.id.title;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // after all ten views were found.
      return new LayoutTimePickerDialogBinding((ConstraintLayout) rootView, hoursEditText,
          minutesEditText, arrowIcon, secondsEditText, label);
    }
    // Reached only through a break, with id set to the R.id constant whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
