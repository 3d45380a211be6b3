/*
 * Text view that sends every click through one ClickListenerWrapper registered as its framework
 * listener. setOnClickListener only replaces the listener stored in that wrapper, wrapping it in a
 * DrawerClickListener when the first themeAttrs attribute read at construction is true.
 * setOnImmediateClickListener fills a second slot on the same wrapper.
 */
package com.zenrolio.foundation.android.components.drawer;

import drawerviews.ClickListenerWrapper;
import drawerviews.DrawerClickListener;
import drawerviews.DrawerContainer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenrolio.foundation.android.AttributeIds;

import viewsupport.ViewAttributeHelper;

public class DrawerTextItem extends AppCompatTextView {
    public static final int DEFAULT_VALUE = 0;
    public final ClickListenerWrapper clickWrapper;
    public final boolean wrapClicks;

    public DrawerTextItem(Context context) {
        this(context, null);
    }

    /**
     * Climbs one parent at a time and returns the first DrawerContainer ancestor, or null once a
     * parent is not a View, as happens at the top of the hierarchy.
     */
    public static View findDrawerParent(View view) {
        if (!(view.getParent() instanceof View)) {
            return null;
        }
        View parent = (View) view.getParent();
        if (parent == null || (parent instanceof DrawerContainer)) {
            return parent;
        }
        return findDrawerParent(parent);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        ClickListenerWrapper wrapper = this.clickWrapper;
        // The wrapper is registered on every call, even for a null listener, so passing null only
        // clears the stored listener while clicks still reach the wrapper.
        super.setOnClickListener(wrapper);
        if (onClickListener != null && this.wrapClicks) {
            onClickListener = new DrawerClickListener(this, onClickListener);
        }
        wrapper.listener = onClickListener;
    }

    public void setOnImmediateClickListener(View.OnClickListener onClickListener) {
        this.clickWrapper.immediateListener = onClickListener;
    }

    public DrawerTextItem(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.textViewStyle);
    }

    public DrawerTextItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.clickWrapper = new ClickListenerWrapper();
        // A DEFAULT_VALUE of 0 means there is no fallback style resource, so values come only from
        // the XML attributes and the defStyleAttr theme style.
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, AttributeIds.themeAttrs, defStyleAttr, DEFAULT_VALUE);
        this.wrapClicks = styledAttributes.getBoolean(0, false);
        ViewAttributeHelper.applyAttributes(this, attributeSet);
        // Recycled once wrapClicks has been read, as TypedArray requires.
        styledAttributes.recycle();
    }
}
