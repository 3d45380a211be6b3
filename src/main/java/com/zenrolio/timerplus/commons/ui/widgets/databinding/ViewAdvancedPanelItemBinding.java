/*
 * Confirms that a panel item layout holds an icon, a primary text view and a secondary text view,
 * in that order, and keeps only the root. Each lookup goes through BindingViews.findChildView. The
 * first null stops bind with a NullPointerException naming the resource.
 */
package com.zenrolio.timerplus.commons.ui.widgets.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import bindingsupport.BindingViews;

public final class ViewAdvancedPanelItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ViewAdvancedPanelItemBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Like the button binding with the same icon and text ids, but it also requires the secondary
   * text, so a button layout without that view would fail here.
   */
  @NonNull
  public static ViewAdvancedPanelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427717;
      ImageView icon = (ImageView) BindingViews.findChildView(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = 2131428149;
      TextView textView = (TextView) BindingViews.findChildView(id, rootView);
      if (textView == null) {
        break missingId;
      }

      id = 2131428161;
      TextView secondaryTextView = (TextView) BindingViews.findChildView(id, rootView);
      if (secondaryTextView == null) {
        break missingId;
      }

      // The root stays an uncast View, and none of the three checked children is kept.
      return new ViewAdvancedPanelItemBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
