/*
 * Requires three AutoSizeTextView children, looked up by numeric id through ViewLookup.findView,
 * and binds just the LinearLayout root. The checks run in a fixed order, and the first null ends
 * bind with a NullPointerException naming that id's resource, so a layout missing both later views
 * reports only the earlier one. No child reference outlives bind; getRoot returns the root.
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenrolio.foundation.android.widget.textview.AutoSizeTextView;

import viewutils.ViewLookup;

public final class ItemStopwatchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemStopwatchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ItemStopwatchBinding bind(@NonNull View rootView) {
    // id of the view being checked, reported if it is missing
    int id;
    missingId: {
      id = 2131427758;
      AutoSizeTextView timeText = (AutoSizeTextView) ViewLookup.findView(2131427758, rootView);
      if (timeText == null) {
        break missingId;
      }

      id = 2131427759;
      AutoSizeTextView timerTextSmall = (AutoSizeTextView) ViewLookup.findView(2131427759, rootView);
      if (timerTextSmall == null) {
        break missingId;
      }

      id = 2131427760;
      AutoSizeTextView titleText = (AutoSizeTextView) ViewLookup.findView(2131427760, rootView);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all three checks pass.
      return new ItemStopwatchBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
