/*
 * A text view for drawer entries that reads one boolean styled attribute when it is built. When
 * that attribute is set, every non-null click listener is wrapped in a WrappedClickListener before
 * it reaches the base view. A static helper climbs the parent chain to find the enclosing
 * CrossPromotionDrawerLayout.
 */
package com.zenrolio.foundation.android.userinteraction.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenrolio.foundation.android.userconsent.WrappedClickListener;

public class DrawerTextItem extends AppCompatTextView {

  public static final int NONE = 0;
  /**
   * Set once in the constructor from index 0 of R.styleable.DrawerTextItem, and false when the
   * attribute is absent; setOnClickListener checks it on every call.
   */
  public final boolean debounceClicks;

  public DrawerTextItem(Context context) {
    this(context, null);
  }

  public DrawerTextItem(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, android.R.attr.textViewStyle);
  }

  public DrawerTextItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);

    // NONE is passed as the default style resource, so only the layout attributes and the theme
    // style named by defStyleAttr feed this array.
    TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.DrawerTextItem, defStyleAttr, NONE);
    debounceClicks = obtainStyledAttributes.getBoolean(0, false);
    TextViewAttributes.apply(this, attributeSet);
    obtainStyledAttributes.recycle();
  }

  // Walks up the view hierarchy until a CrossPromotionDrawerLayout or the root is reached
  public static CrossPromotionDrawerLayout findDrawerLayout(View view) {
    ViewParent parent = view.getParent();
    return (CrossPromotionDrawerLayout) (parent == null || (parent instanceof CrossPromotionDrawerLayout)
        ? parent
        : findDrawerLayout((View) parent));
  }

  @Override
  public void setOnClickListener(final View.OnClickListener onClickListener) {
    // A null listener stays null, so passing null clears the click handler without wrapping it;
    // the value 3 is passed to WrappedClickListener unchanged.
    View.OnClickListener view = null;

    if (onClickListener != null) {
      if (this.debounceClicks) {
        view = new WrappedClickListener(this, onClickListener, 3);
      } else {
        view = onClickListener;
      }
    }

    super.setOnClickListener(view);
  }
}
