/*
 * A MaterialButton whose shape appearance is replaced in the constructor with rounded corners
 * sized relative to the button, giving pill-shaped ends. The one- and two-argument constructors
 * pass through the mask constructor, which swaps in defaults before reaching the three-argument
 * constructor that builds the shape.
 */
package com.zenrolio.foundation.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RoundedMaterialButton extends MaterialButton {

    public RoundedMaterialButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder();
        // 0.5 is a fraction of the button's bounds rather than a pixel size, so the radius follows
        // the button as it resizes.
        builder.setAllCornerSizes(new RelativeCornerSize(0.5f));
        builder.setAllCorners(new RoundedCornerTreatment());
        setShapeAppearanceModel(builder.build());
    }

    // Applies the default arguments selected by the bits of mask
    public RoundedMaterialButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet,
                (mask & 4) != 0 ? com.google.android.material.R.attr.materialButtonStyle : defStyleAttr);
    }

    public RoundedMaterialButton(Context context) {
        // Mask 6 sets bits 2 and 4, so a null attribute set and materialButtonStyle are used and
        // the 0 passed here is ignored.
        this(context, null, 0, 6, null);
    }

    public RoundedMaterialButton(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attribute set but replaces the 0 with materialButtonStyle.
        this(context, attributeSet, 0, 4, null);
    }
}
