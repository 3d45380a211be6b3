/*
 * Draws a drawer text item over a layered background: a diagonal gradient under a fixed foreground
 * drawable, both wrapped in a ripple. The main constructor takes the gradient colors, a single
 * color or a ripple color from styled attributes, then builds that stack. It keeps the layer
 * drawable and a generated layer ID so setBackgroundColor can later replace only the gradient.
 * setRippleColor retints the ripple in place while the background is still a RippleDrawable.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenrolio.foundation.android.userinteraction.drawer.DrawerTextItem;
import com.zenrolio.timerplus.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import styleable.StyleableAttrs;
import themes.ThemeUtils;

public final class SubscriptionDrawerListItem extends DrawerTextItem {
  /**
   * Kept so setBackgroundColor can swap the gradient layer without rebuilding the ripple or
   * foreground.
   */
  public final LayerDrawable layerDrawable;
  /**
   * Generated per instance and assigned to layer 0, the gradient.
   */
  public final int layerId;
  public int[] backgroundColors;

  public SubscriptionDrawerListItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.layerId = View.generateViewId();
    // Default gradient, used when neither color attribute is given.
    this.backgroundColors = new int[]{-65536, -16711936, -16776961};
    ColorStateList highlightColor = ThemeUtils.getColorStateList(context, R.attr.colorControlHighlight);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.DrawerListItem, 0, 0);
    // Index 1 of the DrawerListItem styleable is read as an integer-array resource; -1 marks it
    // unset.
    int colorsId = typedArray.getResourceId(1, -1);
    if(colorsId != -1) {
      Resources res = typedArray.getResources();
      int[] colors = res.getIntArray(colorsId);
      this.backgroundColors = colors;
    }

    int color = typedArray.getColor(0, -1);
    boolean hasColor = typedArray.hasValue(0);
    // Setting the array and the single color together is rejected, so at most one source defines
    // the gradient.
    if(hasColor && colorsId != -1) {
      throw new IllegalStateException("Specify either \"app:backgroundColors\" or \"app:backgroundColor\".".toString());
    } else {
      if(hasColor) {
        // A single color is repeated into a two-entry array, so the gradient renders as a flat
        // fill of that color.
        this.backgroundColors = new int[]{color, color};
      }

      ColorStateList rippleColor = typedArray.getColorStateList(2);
      if(rippleColor == null) {
        // Falls back to the theme's colorControlHighlight when no ripple color attribute is set.
        rippleColor = highlightColor;
      }

      // Recycled only after the last attribute read; a TypedArray must not be used after recycle.
      typedArray.recycle();
      // The mask bounds the ripple to the view's rectangle.
      Drawable mask = new ShapeDrawable(new RectShape());
      mask.setTint(-1);
      Drawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, this.backgroundColors);
      context = this.getContext();
      Drawable foreground = ContextCompat.getDrawable(context, R.drawable.subscription_drawer_list_item_foreground);
      if(foreground == null) {
        // A missing foreground drawable aborts construction instead of producing a background with
        // one layer.
        throw new IllegalStateException("Required value was null.".toString());
      } else {
        Drawable[] layers = new Drawable[]{background, foreground};
        LayerDrawable layerList = new LayerDrawable(layers);
        layerList.setId(0, this.layerId);
        this.layerDrawable = layerList;
        this.setBackground(new RippleDrawable(rippleColor, this.layerDrawable, mask));
      }
    }
  }

  // Bits of defaultsMask select which trailing arguments fall back to their defaults.
  public SubscriptionDrawerListItem(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
    // Example: the two-argument constructor passes 4, so only defStyleAttr becomes textViewStyle;
    // the one-argument constructor passes 6, which also sets attrs to null.
    this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? android.R.attr.textViewStyle : defStyleAttr);
  }

  public SubscriptionDrawerListItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
  }

  public SubscriptionDrawerListItem(Context context) {
    this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
  }

  public final void setRippleColor(int color) {
    Drawable background = this.getBackground();
    RippleDrawable ripple;
    // When the background has been replaced with a drawable that is not a RippleDrawable, the call
    // does nothing.
    if(background instanceof RippleDrawable) {
      ripple = (RippleDrawable)background;
    } else {
      ripple = null;
    }

    if(ripple != null) {
      ColorStateList colorList = ColorStateList.valueOf(color);
      ripple.setColor(colorList);
    }
  }

  public void setBackgroundColor(int color) {
    // Both stops are the same color, giving a flat fill; only the gradient layer changes, while
    // the foreground layer and the ripple stay in place.
    GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
    this.layerDrawable.setDrawableByLayerId(this.layerId, gradient);
  }
}
