/*
 * Confirms that a header layout contains a LinearLayout and a UiDivider at two numeric ids, then
 * binds its RelativeLayout root. Each lookup uses ViewLookup.findView, and on a null result bind
 * throws a NullPointerException naming the missing id's resource. The second id is checked only
 * when the first is found, and only the root is stored.
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenrolio.timerplus.commons.ui.widgets.divider.UiDivider;

import viewutils.ViewLookup;

public final class ItemStopwatchHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public ItemStopwatchHeaderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ItemStopwatchHeaderBinding bind(@NonNull View rootView) {
    // id of the view being checked, reported if it is missing
    int id;
    missingId: {
      id = 2131427659;
      LinearLayout headerGroup = (LinearLayout) ViewLookup.findView(2131427659, rootView);
      if (headerGroup == null) {
        break missingId;
      }

      id = 2131427660;
      UiDivider topDivider = (UiDivider) ViewLookup.findView(2131427660, rootView);
      if (topDivider == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if it is not a RelativeLayout.
      return new ItemStopwatchHeaderBinding((RelativeLayout) rootView);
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
