/*
 * A drawer row that inflates a layout holding a text label and a SwitchCompat, then styles both
 * from XML: the standard drawableLeft, text and textColor attributes go to the label, and four
 * custom colours become the switch's thumb and track tints. Callers reach the child views through
 * getters, read or set the switch state, and register one click listener that fires whenever the
 * switch flips, whether the row or the switch was tapped.
 */
package com.zenrolio.foundation.android.userinteraction.drawer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;


import java.util.Arrays;

public class DrawerSwitchItem extends RelativeLayout {

    private Drawable icon;
    private TextView textView;
    private SwitchCompat toggle;

    public DrawerSwitchItem(Context context) {
        this(context, null);
    }

    public DrawerSwitchItem(Context context, AttributeSet attributeSet) {
        // Passes -1 as defStyle, which the second styled-attribute lookup below also receives.
        this(context, attributeSet, -1);
    }

    public DrawerSwitchItem(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        RelativeLayout.inflate(getContext(), R.layout.drawer_item_with_toggle, this);
        textView = (TextView) findViewById(R.id.text);
        toggle = (SwitchCompat) findViewById(R.id.toggle);
        // obtainStyledAttributes expects the ids in ascending order, so the array is sorted and
        // each value is then located by binarySearch for its index instead of a fixed position.
        int[] attrs = new int[]{android.R.attr.drawableLeft, android.R.attr.text, android.R.attr.textColor};
        Arrays.sort(attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, attrs);
        icon = typedArray.getDrawable(Arrays.binarySearch(attrs, android.R.attr.drawableLeft));
        textView.setText(typedArray.getText(Arrays.binarySearch(attrs, android.R.attr.text)));
        textView.setTextColor(typedArray.getColor(Arrays.binarySearch(attrs, android.R.attr.textColor), -16777216));
        // The icon is drawn at its intrinsic size to the left of the label; a null icon leaves
        // that side empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        typedArray.recycle();

        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.DrawerSwitchItem, defStyle, 0);
        // Index 0 matches the unchecked state and index 1 the checked state, so each colour array
        // below lists the unchecked colour first.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
        // A tint is applied only when both colours of its pair are set.
        int thumbColor = styledAttributes.getColor(Arrays.binarySearch(R.styleable.DrawerSwitchItem, R.attr.thumbColor), -1);
        int thumbColorChecked = styledAttributes.getColor(Arrays.binarySearch(R.styleable.DrawerSwitchItem, R.attr.thumbColorChecked), -1);
        int trackColor = styledAttributes.getColor(Arrays.binarySearch(R.styleable.DrawerSwitchItem, R.attr.trackColor), -1);
        int trackColorChecked = styledAttributes.getColor(Arrays.binarySearch(R.styleable.DrawerSwitchItem, R.attr.trackColorChecked), -1);
        int[] trackColors = new int[]{trackColor, trackColorChecked};
        int[] thumbColors = new int[]{thumbColor, thumbColorChecked};
        if (styledAttributes.hasValue(Arrays.binarySearch(R.styleable.DrawerSwitchItem, R.attr.thumbColor))
                && styledAttributes.hasValue(Arrays.binarySearch(R.styleable.DrawerSwitchItem, R.attr.thumbColorChecked))) {
            toggle.setThumbTintList(new ColorStateList(states, thumbColors));
        }
        if (styledAttributes.hasValue(Arrays.binarySearch(R.styleable.DrawerSwitchItem, R.attr.trackColor))
                && styledAttributes.hasValue(Arrays.binarySearch(R.styleable.DrawerSwitchItem, R.attr.trackColorChecked))) {
            toggle.setTrackTintList(new ColorStateList(states, trackColors));
        }
        // Runs after the label's text, colour and icon are set, receiving the same raw attribute
        // set.
        TextViewAttributes.apply(textView, attributeSet);
        styledAttributes.recycle();
    }

    public Drawable getIcon() {
        return icon;
    }

    public TextView getTextView() {
        return textView;
    }

    public SwitchCompat getToggle() {
        return toggle;
    }

    public boolean isChecked() {
        return toggle.isChecked();
    }

    public void setChecked(boolean isChecked) {
        toggle.setChecked(isChecked);
    }

    /**
     * Both taps end in the one listener: tapping the row flips the switch, and each checked
     * change, including one made through setChecked, calls onClick with this row as the view.
     * Passing null removes both the row's click handler and the switch's change listener.
     */
    @Override
    public void setOnClickListener(final View.OnClickListener onClickListener) {
        if (onClickListener == null) {
            super.setOnClickListener(null);
            toggle.setOnCheckedChangeListener(null);
            return;
        }

        toggle.setOnCheckedChangeListener((buttonView, isChecked) -> onClickListener.onClick(DrawerSwitchItem.this));
        super.setOnClickListener(v -> toggle.setChecked(!toggle.isChecked()));
    }

    /**
     * Adds the switch's measured width to the label's text width measured in the space left beside
     * it; for width 300 and a 60-pixel switch the text is measured within 240 and 60 is added.
     * Needs a prior measure pass, since the measured width is 0 before one.
     */
    public float getTextEnd(int width) {
        int toggleWidth = toggle.getMeasuredWidth();
        return toggleWidth + CrossPromotionDrawerLayout.measureTextWidth(textView, width - toggleWidth);
    }
}
