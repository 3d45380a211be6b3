/*
 * Binds a preference row made of a LinearLayout root with a summary text and a title text. bind
 * requires both children, found through BindingViews.findChildView with the summary first, and
 * stores them in final fields.
 */
package com.zenrolio.timerplus.commons.ui.widgets.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import bindingsupport.BindingViews;

public final class ViewPreferenceSummaryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView titleText;

  public ViewPreferenceSummaryBinding(LinearLayout rootView,
      TextView summaryText, TextView titleText) {
    this.rootView = rootView;
    this.summaryText = summaryText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * A missing child raises a NullPointerException naming its resource. A non-LinearLayout root
   * raises ClassCastException, but only after both children were found.
   */
  @NonNull
  public static ViewPreferenceSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131428127;
      TextView summaryText = (TextView) BindingViews.findChildView(id, rootView);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131428179;
      TextView titleText = (TextView) BindingViews.findChildView(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      // The cast is needed because the root field is typed LinearLayout.
      return new ViewPreferenceSummaryBinding((LinearLayout) rootView, summaryText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
