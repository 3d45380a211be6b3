/*
 * Stacks its children top to bottom, with the first child an ImageView whose height is made to
 * fit. Once inflation finishes, the image's drawable gives the width-to-height ratio. onMeasure
 * measures every other child first, then gives the image the height that is left over, bounded by
 * that ratio, and stores it in firstChildHeight. onLayout then reads that field, so a measure pass
 * must come before each layout. When the container has no height to fill, the image instead takes
 * its natural height, the width divided by the ratio. Margins come from MarginLayoutParams on
 * every child.
 */
package com.zenrolio.foundation.android.userinteraction.drawer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Force ploportion of a first view and calculates next components height
 * dinamically
 */

public class CrossPromotionDrawerVerticalLayout extends ViewGroup {
	/**
	 * Written by onMeasure and read by onLayout; 0 means the first child is not placed at all.
	 */
	public int firstChildHeight;
	/**
	 * Drawable width over height; it stays 0 when there are no children or no drawable, and 0
	 * turns off the ratio-based bounds in onMeasure.
	 */
	public float aspectRatio;

	public CrossPromotionDrawerVerticalLayout(Context context) {
		super(context);
	}

	public CrossPromotionDrawerVerticalLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CrossPromotionDrawerVerticalLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CrossPromotionDrawerVerticalLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {
		super(context, attrs, defStyleAttr, defStyle);
	}

	@Override
	public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Both measure and layout cast every child's params to MarginLayoutParams, so any other
		// type is rejected here.
		return p instanceof MarginLayoutParams;
	}

	@Override
	public final LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public final LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	public final LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Margins are copied only from margin params; plain params keep just width and height,
		// with margins of 0.
		return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
				: new MarginLayoutParams(p);
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();

		if (getChildCount() > 0) {
			View view = getChildAt(0);

			// This is checked only at inflation, so children added later are not checked.
			if (!(view instanceof ImageView)) {
				throw new IllegalStateException("First view should be ImageView");
			}

			Drawable drawable = ((ImageView) view).getDrawable();
			if (drawable == null) {
				return;
			}

			// The ratio is computed once, so an 800 by 400 drawable gives 2.0, and a drawable set
			// later does not change it.
			aspectRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
		}
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		// The first child is laid out with the stored firstChildHeight, not its measured height,
		// and it ignores its visibility.
		int childTop = 0;

		// first layout
		if (firstChildHeight > 0) {
			View child = getChildAt(0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

			childTop = lp.topMargin;
			int childBottom = childTop + firstChildHeight;

			int childLeft = lp.leftMargin;
			int childRight = childLeft + child.getMeasuredWidth();

			child.layout(childLeft, childTop, childRight, childBottom);

			// The first child's bottom margin counts only when it is placed; otherwise the other
			// children start at 0.
			childTop = childBottom + lp.bottomMargin;
		}

		// other layouts
		for (int i = 1, size = getChildCount(); i < size; i++) {
			View child = getChildAt(i);

			if (child.getVisibility() == GONE) {
				continue;
			}

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

			// Margins of neighbours add up and do not collapse, so a bottom margin of 8 followed
			// by a top margin of 4 leaves a gap of 12.
			int contentTop = childTop + lp.topMargin;

			int childLeft = lp.leftMargin;
			int childRight = childLeft + childWidth;

			int childBottom = contentTop + childHeight;

			child.layout(childLeft, contentTop, childRight, childBottom);

			childTop = childBottom + lp.bottomMargin;
		}
	}

	@SuppressWarnings("SuspiciousNameCombination")
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);

		// respect only size here; if it is 0 the height of the parent is used
		int fullHeight = MeasureSpec.getSize(heightMeasureSpec);
		if (fullHeight == 0) {
			// If the parent also has height 0, fullHeight stays 0 and the image falls back to its
			// natural size below.
			fullHeight = ((View) getParent()).getMeasuredHeight();
		}

		int totalHeight = 0;

		// measure all views except the first one
		for (int i = 1, size = getChildCount(); i < size; i++) {
			View child = getChildAt(i);

			if (child.getVisibility() == GONE) {
				continue;
			}

			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

			int hSpec;
			// MATCH_PARENT and WRAP_CONTENT are negative, so both go to the else branch and are
			// capped by fullHeight when it is known.
			if (lp.height > 0) {
				// exact

				hSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			} else {
				if (fullHeight == 0) {
					hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				} else {
					hSpec = MeasureSpec.makeMeasureSpec(fullHeight, MeasureSpec.AT_MOST);
				}
			}

			// Width is always exact, for example 400 minus margins of 16 and 16 gives 368.
			child.measure(MeasureSpec.makeMeasureSpec(width - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY),
					hSpec);

			// At this point totalHeight covers only the other children, which is what leaves the
			// rest of the height for the image.
			totalHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
		}

		// ////// HEIGHT AND PROPORTION OF A FIRST VIEW
		View firstChild = getChildAt(0);
		if (firstChild == null) {
			firstChildHeight = 0;
			setMeasuredDimension(width, Math.max(totalHeight, fullHeight));
			return;
		}
		MarginLayoutParams lp = (MarginLayoutParams) firstChild.getLayoutParams();

		// The height here is the width divided by the ratio, so a width of 400 with ratio 2.0
		// gives 200; with no ratio the image measures itself.
		if (fullHeight == 0) {
			int childW = width - lp.leftMargin - lp.rightMargin;
			firstChild.measure(MeasureSpec.makeMeasureSpec(childW, MeasureSpec.EXACTLY),
					aspectRatio != 0 ? MeasureSpec.makeMeasureSpec((int) (childW / aspectRatio), MeasureSpec.EXACTLY)
							: MeasureSpec.UNSPECIFIED);

			firstChildHeight = firstChild.getMeasuredHeight();
			totalHeight += firstChildHeight + lp.topMargin + lp.bottomMargin;
		} else {
			// The image gets what is left, so a fullHeight of 1000 with 700 used by the others
			// gives 300.
			firstChildHeight = firstChild.getVisibility() == GONE ? 0 : Math.max(0,
					fullHeight - totalHeight - lp.topMargin - lp.bottomMargin);

			if (firstChildHeight > 0) {
				int availableW = width - lp.leftMargin - lp.rightMargin;
				availableW /= 4;
				// The minimum is the height at a quarter of the width, e.g. 400 / 4 / 2.0 gives
				// 50. Any less and the first child is dropped entirely. With no ratio there is no
				// minimum.
				int minH = aspectRatio != 0 ? (int) (availableW / aspectRatio) : 0;

				// A dropped image is not measured here, and onLayout skips it because
				// firstChildHeight is 0.
				if (firstChildHeight < minH) {
					firstChildHeight = 0;
				} else {
					int childW = width - lp.leftMargin - lp.rightMargin;
					// With a width of 400 and ratio 2.0, the cap is 200, so a leftover of 300
					// shrinks to 200. With ratio 0, the float division gives infinity, which casts
					// to Integer.MAX_VALUE, so there is no cap.
					int maxH = (int) (childW / aspectRatio);

					if (firstChildHeight > maxH) {
						firstChildHeight = maxH;
					}

					firstChild.measure(MeasureSpec.makeMeasureSpec(childW, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(firstChildHeight, MeasureSpec.EXACTLY));
				}
			}

			// A dropped image adds neither its height nor its margins.
			if (firstChildHeight != 0) {
				totalHeight += firstChildHeight + lp.topMargin + lp.bottomMargin;
			}
		}

		// final set
		setMeasuredDimension(width, Math.max(totalHeight, fullHeight));
	}
}
