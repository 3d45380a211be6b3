/*
 * Gives typed access to a themes fragment layout whose root is a ConstraintLayout: a text view, a
 * description, four ThemePreview views and a Group. bind looks up a longer list of ids in a fixed
 * order. Some lookups are required and stop the bind with a NullPointerException naming the
 * resource, some are only presence checks whose results are dropped, and some are never checked.
 * Only the eight views passed to the constructor are reachable afterwards.
 */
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

import com.zenrolio.foundation.android.userinteraction.themes.ThemePreview;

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

  /**
   * Assigns the references unchecked. The order of the parameters differs from the order of the
   * fields, so callers must match types and positions with care.
   */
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
   * The id variable is set only before required lookups. Unchecked lookups pass their id directly,
   * so they can never be the id named in the exception.
   */
  @NonNull
  public static FragmentThemesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional view: looked up but neither checked nor kept
      Barrier barrier = (Barrier) rootView.findViewById(2131427453);

      id = 2131427505;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Each of the four previews and the group must be present, or the bind stops at the first
      // absent one in this order.
      id = 2131427828;
      ThemePreview preview1 = (ThemePreview) rootView.findViewById(id);
      if (preview1 == null) {
        break missingId;
      }

      id = 2131427829;
      TextView itemDescription = (TextView) rootView.findViewById(id);
      if (itemDescription == null) {
        break missingId;
      }

      id = 2131427830;
      ThemePreview preview2 = (ThemePreview) rootView.findViewById(id);
      if (preview2 == null) {
        break missingId;
      }

      id = 2131427947;
      ThemePreview preview3 = (ThemePreview) rootView.findViewById(id);
      if (preview3 == null) {
        break missingId;
      }

      id = 2131427948;
      ThemePreview preview4 = (ThemePreview) rootView.findViewById(id);
      if (preview4 == null) {
        break missingId;
      }

      id = 2131427949;
      Group group = (Group) rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      // The first two Space views are required even though the binding keeps neither, so removing
      // either from the layout makes bind throw.
      id = 2131428082;
      Space space1 = (Space) rootView.findViewById(id);
      if (space1 == null) {
        break missingId;
      }

      id = 2131428083;
      Space space2 = (Space) rootView.findViewById(id);
      if (space2 == null) {
        break missingId;
      }

      // Optional views: looked up but neither checked nor kept
      Space space3 = (Space) rootView.findViewById(2131428084);
      Space space4 = (Space) rootView.findViewById(2131428085);
      Space space5 = (Space) rootView.findViewById(2131428086);
      Space space6 = (Space) rootView.findViewById(2131428087);

      // Only the first guideline and the one checked next are required. The two in between are
      // fetched without a null check and then dropped.
      id = 2131428237;
      Guideline guideline1 = (Guideline) rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      Guideline guideline2 = (Guideline) rootView.findViewById(2131428238);
      Guideline guideline3 = (Guideline) rootView.findViewById(2131428239);

      id = 2131428240;
      Guideline verticalGuideline2 = (Guideline) rootView.findViewById(id);
      if (verticalGuideline2 == null) {
        break missingId;
      }

      // Casting the root can still throw ClassCastException after every required view has been
      // found, if the root is not a ConstraintLayout.
      return new FragmentThemesBinding((ConstraintLayout) rootView, textView, preview1,
          itemDescription, preview2, preview3, preview4, group);
    }
    // Reached only through a break, with id set to the last required id tried, so the message
    // names the view that stopped the bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
