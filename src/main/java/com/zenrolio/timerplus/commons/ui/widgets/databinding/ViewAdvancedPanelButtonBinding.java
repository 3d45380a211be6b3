/*
 * Confirms that a panel button layout contains an icon and a text view, then keeps only the root
 * view. Both lookups go through BindingViews.findChildView, and the first null result stops bind
 * with a NullPointerException that names the resource.
 */
package com.zenrolio.timerplus.commons.ui.widgets.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import bindingsupport.BindingViews;

public final class ViewAdvancedPanelButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ViewAdvancedPanelButtonBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The root is stored as a plain View with no cast, so any root type is accepted.
   */
  @NonNull
  public static ViewAdvancedPanelButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427717;
      // A null result from BindingViews.findChildView counts as a missing view.
      ImageView icon = (ImageView) BindingViews.findChildView(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = 2131428149;
      TextView textView = (TextView) BindingViews.findChildView(id, rootView);
      if (textView == null) {
        break missingId;
      }

      // Neither child is stored, so callers must find them again themselves.
      return new ViewAdvancedPanelButtonBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
