package com.zenrolio.foundation.android.userinteraction.themes.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import bindingsupport.BindingViews;

import com.zenrolio.foundation.android.userinteraction.themes.ThemePreview;

/**
 * Binds the themes fragment layout and keeps the text, description, four previews and group. Some
 * spaces and guidelines are required but not stored.
 */
public final class FragmentThemesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ThemePreview preview1;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final ThemePreview preview2;

  @NonNull
  public final ThemePreview preview3;

  @NonNull
  public final ThemePreview preview4;

  @NonNull
  public final Group group;

  public FragmentThemesBinding(ConstraintLayout rootView, TextView textView,
      ThemePreview preview1, TextView itemDescription, ThemePreview preview2,
      ThemePreview preview3, ThemePreview preview4, Group group) {
    this.rootView = rootView;
    this.textView = textView;
    this.preview1 = preview1;
    this.itemDescription = itemDescription;
    this.preview2 = preview2;
    this.preview3 = preview3;
    this.preview4 = preview4;
    this.group = group;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookup order decides which missing view is reported. Only the first absent required view
   * appears in the exception.
   */
  @NonNull
  public static FragmentThemesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional view: looked up but neither checked nor kept
      Barrier barrier = (Barrier) BindingViews.findChildView(2131427453, rootView);

      id = 2131427505;
      TextView textView = (TextView) BindingViews.findChildView(id, rootView);
      if (textView == null) {
        break missingId;
      }

      id = 2131427828;
      ThemePreview preview1 = (ThemePreview) BindingViews.findChildView(id, rootView);
      if (preview1 == null) {
        break missingId;
      }

      id = 2131427829;
      TextView itemDescription = (TextView) BindingViews.findChildView(id, rootView);
      if (itemDescription == null) {
        break missingId;
      }

      id = 2131427830;
      ThemePreview preview2 = (ThemePreview) BindingViews.findChildView(id, rootView);
      if (preview2 == null) {
        break missingId;
      }

      id = 2131427947;
      ThemePreview preview3 = (ThemePreview) BindingViews.findChildView(id, rootView);
      if (preview3 == null) {
        break missingId;
      }

      id = 2131427948;
      ThemePreview preview4 = (ThemePreview) BindingViews.findChildView(id, rootView);
      if (preview4 == null) {
        break missingId;
      }

      id = 2131427949;
      Group group = (Group) BindingViews.findChildView(id, rootView);
      if (group == null) {
        break missingId;
      }

      // space1 and space2 are required, and the absence of either aborts binding, unlike space3 to
      // space6 below.
      id = 2131428082;
      Space space1 = (Space) BindingViews.findChildView(id, rootView);
      if (space1 == null) {
        break missingId;
      }

      id = 2131428083;
      Space space2 = (Space) BindingViews.findChildView(id, rootView);
      if (space2 == null) {
        break missingId;
      }

      // Optional views: looked up but neither checked nor kept
      Space space3 = (Space) BindingViews.findChildView(2131428084, rootView);
      Space space4 = (Space) BindingViews.findChildView(2131428085, rootView);
      Space space5 = (Space) BindingViews.findChildView(2131428086, rootView);
      Space space6 = (Space) BindingViews.findChildView(2131428087, rootView);

      // Of the guidelines, only guideline1 and verticalGuideline2 are required.
      id = 2131428237;
      Guideline guideline1 = (Guideline) BindingViews.findChildView(id, rootView);
      if (guideline1 == null) {
        break missingId;
      }

      // These are not checked, so a layout without them still binds.
      Guideline guideline2 = (Guideline) BindingViews.findChildView(2131428238, rootView);
      Guideline guideline3 = (Guideline) BindingViews.findChildView(2131428239, rootView);

      id = 2131428240;
      Guideline verticalGuideline2 = (Guideline) BindingViews.findChildView(id, rootView);
      if (verticalGuideline2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type makes this cast throw
      // ClassCastException.
      return new FragmentThemesBinding((ConstraintLayout) rootView, textView, preview1,
          itemDescription, preview2, preview3, preview4, group);
    }
    // The unchecked lookups pass literal IDs and never assign id, so id is always the last
    // required ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
