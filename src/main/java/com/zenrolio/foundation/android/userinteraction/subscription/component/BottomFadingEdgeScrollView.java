/*
 * A ScrollView that reports a top fading-edge strength of zero, so only the bottom edge can fade,
 * and that runs an optional Runnable after each scroll change.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BottomFadingEdgeScrollView extends ScrollView {

  public Runnable scrollChangedListener;

  public BottomFadingEdgeScrollView(Context context) {
    // Mask 6 sets bits 2 and 4, so the attribute set becomes null and defStyleAttr becomes 0.
    this(context, null, 0, 6, null);
  }

  public BottomFadingEdgeScrollView(Context context, AttributeSet attributeSet) {
    // Mask 4 keeps the given attribute set and only resets defStyleAttr to 0.
    this(context, attributeSet, 0, 4, null);
  }

  public BottomFadingEdgeScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
  }

  // Each set bit of mask replaces the matching argument with its default value
  public BottomFadingEdgeScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public final void setScrollChanged(Runnable scrollChangedListener) {
    this.scrollChangedListener = scrollChangedListener;
  }

  public final Runnable getScrollChanged() {
    return this.scrollChangedListener;
  }

  @Override
  public float getTopFadingEdgeStrength() {
    return 0.0f;
  }

  @Override
  public final void onScrollChanged(int l, int t, int oldl, int oldt) {
    // The base handling runs before the listener, and a null listener is skipped.
    super.onScrollChanged(l, t, oldl, oldt);
    Runnable scrollChangedListener = this.scrollChangedListener;
    if (scrollChangedListener != null) {
      scrollChangedListener.run();
    }
  }
}
