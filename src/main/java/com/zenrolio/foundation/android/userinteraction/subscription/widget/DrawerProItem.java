/*
 * Builds a drawer text item whose background is a ripple drawn over two layers: a top-left to
 * bottom-right gradient and a required foreground drawable. The constructor takes the gradient
 * colors from either an int-array resource or a single color attribute, and it rejects both being
 * set at once. The ripple color comes from the theme's colorControlHighlight unless an attribute
 * overrides it. setBackgroundColor later swaps only the gradient layer, found through viewId, and
 * setRippleColor retints the ripple.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.View;

import com.applovin.sdk.R;
import com.zenrolio.foundation.android.userinteraction.drawer.DrawerTextItem;

import fh.g_2;

import res.Styleable;

import theme.ThemeResolver;

public final class DrawerProItem extends DrawerTextItem {
    /**
     * Each instance gets its own id, and it is used only as the layer id of the gradient layer.
     */
    public final int viewId = View.generateViewId();

    public final LayerDrawable layers;

    /**
     * These colors are used only when neither the color-array attribute nor the single-color
     * attribute is set.
     */
    public int[] backgroundColors = new int[]{-65536, -16711936, -16776961};

    @Override
    public void setBackgroundColor(int color) {
        // Giving both stops the same color draws a solid fill while keeping the layer a
        // GradientDrawable, the same as the constructor's single-color case.
        GradientDrawable backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        // Only the layer with viewId is replaced, so the foreground layer above it stays.
        this.layers.setDrawableByLayerId(this.viewId, backgroundDrawable);
    }

    public final void setRippleColor(int color) {
        RippleDrawable rippleDrawable;
        // If something has replaced the background with a drawable that is not a ripple, the
        // method changes nothing.
        Drawable drawableA = getBackground();
        if (drawableA instanceof RippleDrawable) {
            rippleDrawable = (RippleDrawable) drawableA;
        } else {
            rippleDrawable = null;
        }
        RippleDrawable rippleDrawable2 = rippleDrawable;
        if (rippleDrawable2 != null) {
            ColorStateList colorStateListValueOf = ColorStateList.valueOf(color);
            rippleDrawable2.setColor(colorStateListValueOf);
        }
    }

    public DrawerProItem(Context context) {
        this(context, null, 0, 6, null);
    }

    public DrawerProItem(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public DrawerProItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // This theme color is the fallback, and it is replaced when index 2 holds a color state
        // list.
        ColorStateList rippleColor = ThemeResolver.resolveColorStateList(context, R.attr.colorControlHighlight);
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.DRAWER_PRO_ITEM, 0, 0);
        // -1 marks a missing gradient array resource; the single color is checked with hasValue.
        int resourceId = typedArrayObtainStyledAttributes.getResourceId(1, -1);
        if (resourceId != -1) {
            int[] intArray = typedArrayObtainStyledAttributes.getResources().getIntArray(resourceId);
            this.backgroundColors = intArray;
        }
        // The -1 default never reaches the background, because color is used only when hasValue
        // confirms the attribute is present.
        int color = typedArrayObtainStyledAttributes.getColor(0, -1);
        boolean hasColor = typedArrayObtainStyledAttributes.hasValue(0);
        if (hasColor && resourceId != -1) {
            throw new IllegalStateException("Specify either \"app:backgroundColors\" or \"app:backgroundColor\".".toString());
        }
        if (hasColor) {
            // A single color is stored twice so the gradient renders as a solid fill.
            this.backgroundColors = new int[]{color, color};
        }
        ColorStateList colorStateList = typedArrayObtainStyledAttributes.getColorStateList(2);
        if (colorStateList != null) {
            rippleColor = colorStateList;
        }
        // The array is recycled only after the last read, since values can't be read after
        // recycling.
        typedArrayObtainStyledAttributes.recycle();
        // This rectangle is the ripple mask, so the ripple is bounded to the view's rectangle.
        Drawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.setTint(-1);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, this.backgroundColors);
        Context context2 = getContext();
        Object lock = i0.a_2.a;
        Drawable foreground = i0.a_2.b_2.b(context2, com.zenrolio.timerplus.R.drawable.drawer_pro_item_foreground);
        if (foreground == null) {
            throw new IllegalStateException("Required value was null.");
        }
        // The gradient is layer 0 and the foreground is drawn over it.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, foreground});
        // The first layer gets an id so setBackgroundColor can replace it
        layerDrawable.setId(0, this.viewId);
        this.layers = layerDrawable;
        setBackground(new RippleDrawable(rippleColor, this.layers, shapeDrawable));
    }

    // Applies the default arguments selected by the mask bits
    public DrawerProItem(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, g_2 defaultConstructorMarker) {
        // For example, mask 6 has bits 2 and 4 set, so attributeSet becomes null and defStyleAttr
        // becomes textViewStyle. Mask 4, used by the two-argument constructor, keeps attributeSet
        // and only replaces defStyleAttr.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? android.R.attr.textViewStyle : defStyleAttr);
    }
}
