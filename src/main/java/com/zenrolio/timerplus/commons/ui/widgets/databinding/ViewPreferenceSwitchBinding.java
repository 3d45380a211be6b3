/*
 * Binds a switch-preference row: a LinearLayout root holding a summary text, a SwitchCompat and a
 * title text. bind finds each child through BindingViews.findChildView in that order and stores
 * all three. The first null result stops bind with a NullPointerException naming the resource, and
 * a root of another type fails at the cast with ClassCastException.
 */
package com.zenrolio.timerplus.commons.ui.widgets.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import bindingsupport.BindingViews;

public final class ViewPreferenceSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView titleText;

  public ViewPreferenceSwitchBinding(LinearLayout rootView, TextView summaryText,
      SwitchCompat switchCompat, TextView titleText) {
    this.rootView = rootView;
    this.summaryText = summaryText;
    this.switchCompat = switchCompat;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The summary and title ids match those in the summary binding, so this layout differs only by
   * the required switch.
   */
  @NonNull
  public static ViewPreferenceSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131428127;
      TextView summaryText = (TextView) BindingViews.findChildView(id, rootView);
      if (summaryText == null) {
        break missingId;
      }

      // A layout with no switch cannot be bound here, even if its title and summary are present.
      id = 2131428132;
      SwitchCompat switchCompat = (SwitchCompat) BindingViews.findChildView(id, rootView);
      if (switchCompat == null) {
        break missingId;
      }

      id = 2131428179;
      TextView titleText = (TextView) BindingViews.findChildView(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      // The cast runs only after all three children are found, so a missing child is reported
      // before a wrong root type.
      return new ViewPreferenceSwitchBinding((LinearLayout) rootView, summaryText, switchCompat,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
