/*
 * A rounded, bordered plan-choice button that inflates view_plan_button into itself and exposes
 * plan and price text through a binding taken from bindingDelegate. Outside edit mode, the
 * constructor clips the children to a rounded outline and installs a background with a thin
 * secondary-coloured stroke, which becomes a thicker primary-coloured stroke while the view is
 * selected. It also copies one colour-state attribute onto both text views. The descriptor in
 * BINDING_PROPERTIES is the key passed to the delegate on every lookup.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewPlanButtonBinding;
import com.zenrolio.timerplus.R;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import hh.b0_2;
import hh.f_2;
import hh.k_2;
import hh.v_2;

import oh.i_2;

public final class PlanButton2 extends ConstraintLayout {

  /**
   * Holds a single v_2 descriptor for the binding property, filled by the static block before any
   * instance exists.
   */
  public static final i_2<Object>[] BINDING_PROPERTIES = new i_2[1];

  static {
    v_2 property = new v_2(PlanButton2.class, "binding", "getBinding()Lcom/zenrolio/foundation/android/userinteraction/subscription/databinding/ViewPlanButtonBinding;", 0);
    b0_2.a.getClass();
    BINDING_PROPERTIES[0] = property;
  }

  /**
   * Java runs this field initializer after the ConstraintLayout constructor returns and before the
   * rest of this constructor, so getBinding can be used later in the constructor body.
   */
  public final q5.b_2 bindingDelegate = l5.a_2.d(this, new BindingFactory(this));

  public PlanButton2(Context context) {
    this(context, null, 0, 6, null);
  }

  public PlanButton2(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0, 4, null);
  }

  public PlanButton2(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    k_2.e(layoutInflater, "from(this)");
    // With attachToRoot set to true, the layout's views become children of this view; a null
    // result throws IllegalStateException and nothing below runs.
    if (layoutInflater.inflate(R.layout.view_plan_button, this, true) == null) {
      throw new IllegalStateException("Required value was null.".toString());
    } else {
      // In the layout editor, the custom background and text colours are skipped, leaving only the
      // inflated children.
      if (!isInEditMode()) {
        setClipToOutline(true);
        float resId = context.getResources().getDimension(R.dimen.subscription_plan_button_corners);
        int primaryColor = z4.a_2.b(context, R.attr.colorPrimary);
        int secondaryTextColor = z4.a_2.b(context, android.R.attr.textColorSecondary);
        MaterialShapeDrawable normalShape = new MaterialShapeDrawable(new ShapeAppearanceModel().withCornerSize(new AbsoluteCornerSize(resId)));
        ColorStateList normalFill = ColorStateList.valueOf(Color.TRANSPARENT);
        k_2.e(normalFill, "valueOf(this)");
        normalShape.setFillColor(normalFill);
        // The width is 1 dp scaled by the system display density; for example, 1.0 × 2.0 = 2 px on
        // a density-2 screen, where the selected shape's 2 dp becomes 4 px.
        normalShape.setStrokeWidth(1.0f * Resources.getSystem().getDisplayMetrics().density);
        ColorStateList normalStroke = ColorStateList.valueOf(secondaryTextColor);
        k_2.e(normalStroke, "valueOf(this)");
        normalShape.setStrokeColor(normalStroke);

        MaterialShapeDrawable selectedShape = new MaterialShapeDrawable(new ShapeAppearanceModel().withCornerSize(new AbsoluteCornerSize(resId)));
        ColorStateList selectedFill = ColorStateList.valueOf(Color.TRANSPARENT);
        k_2.e(selectedFill, "valueOf(this)");
        selectedShape.setFillColor(selectedFill);
        selectedShape.setStrokeWidth(2.0f * Resources.getSystem().getDisplayMetrics().density);
        ColorStateList selectedStroke = ColorStateList.valueOf(primaryColor);
        k_2.e(selectedStroke, "valueOf(this)");
        selectedShape.setStrokeColor(selectedStroke);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedShape);
        // The selected state must be added before the wildcard, because StateListDrawable uses the
        // first matching entry and the wildcard matches every state.
        stateListDrawable.addState(StateSet.WILD_CARD, normalShape);

        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, a7.a_2.a, 0, 0);
        k_2.e(obtainStyledAttributes, "obtainStyledAttributes(s\u2026efStyleAttr, defStyleRes)");
        // Index 3 of a7.a_2.a supplies one colour list, shared by the views behind getPlanText and
        // getPriceText; the array is recycled before the background is set.
        getBinding().b.setTextColor(obtainStyledAttributes.getColorStateList(3));
        getBinding().c.setTextColor(obtainStyledAttributes.getColorStateList(3));
        obtainStyledAttributes.recycle();
        setBackground(stateListDrawable);
      }
    }
  }

  // Each set bit of mask replaces the matching argument with its default value
  public PlanButton2(Context context, AttributeSet attributeSet, int defStyle, int mask, f_2 marker) {
    this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
  }

  /**
   * Fetches the binding from bindingDelegate, passing this view and the stored property
   * descriptor.
   */
  private final ViewPlanButtonBinding getBinding() {
    return (ViewPlanButtonBinding) this.bindingDelegate.b(this, BINDING_PROPERTIES[0]);
  }

  public final CharSequence getPlanText() {
    return getBinding().b.getText();
  }

  public final CharSequence getPriceText() {
    return getBinding().c.getText();
  }

  public final void setPlanText(CharSequence charSequence) {
    getBinding().b.setText(charSequence);
  }

  public final void setPriceText(CharSequence charSequence) {
    getBinding().c.setText(charSequence);
  }
}
