/*
 * Custom square tile that shows a full-bleed icon with a one-line, auto-sized title laid over it
 * near the top, drawn on the theme's selectable background. Every constructor builds the same two
 * children. Measurement derives all sizes from the width, and layout places the title using the
 * sizes measured there.
 */
package drawer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.widget.TextViewCompat;

public class CrossPromotionView extends ViewGroup {
    public ImageView iconView;
    public AppCompatTextView titleView;
    public AppInfo app;

    public CrossPromotionView(Context context) {
        super(context);
        initViews();
    }

    public CrossPromotionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public CrossPromotionView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews();
    }

    public CrossPromotionView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initViews();
    }

    public final void initViews() {
        titleView = new AppCompatTextView(getContext());
        // 17 is Gravity.CENTER and -1 is opaque white, so the title is centred white text.
        titleView.setGravity(17);
        titleView.setMaxLines(1);
        titleView.setTextColor(-1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The text scales between 8 and 112 dp in 1 dp steps to fit the box that onMeasure gives
        // the title. It stays on one line and gets an end ellipsis if it still overflows.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 8, 112, 1, TypedValue.COMPLEX_UNIT_DIP);
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setImageResource(2131231069);
        TypedValue typedValue = new TypedValue();
        // The theme's selectableItemBackground gives the tile its touch feedback.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        setBackgroundResource(typedValue.resourceId);
        // The icon is added first so that the title draws on top of it.
        addView(iconView);
        addView(titleView);
    }

    @NonNull
    public AppInfo getCrossPromotionApp() {
        return this.app;
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int viewWidth = i3 - i;
        int viewHeight = i4 - i2;
        iconView.layout(0, 0, viewWidth, viewHeight);
        // Example: a 200 px tile gets a 180×40 title placed at top 4 (2% of 200) and left
        // (200−180)/2 = 10.
        int titleTop = (int) (((float) viewHeight) * 0.02f);
        int measuredHeight = titleView.getMeasuredHeight();
        int measuredWidth = titleView.getMeasuredWidth();
        int titleLeft = (viewWidth - measuredWidth) / 2;
        titleView.layout(titleLeft, titleTop, measuredWidth + titleLeft, measuredHeight + titleTop);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // Only the size of the width spec is used and the height spec is ignored, which makes the
        // icon, and so the whole view, square.
        int iconSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(i), View.MeasureSpec.EXACTLY);
        iconView.measure(iconSpec, iconSpec);
        int measuredWidth = iconView.getMeasuredWidth();
        int measuredHeight = iconView.getMeasuredHeight();
        // The title gets exactly 90% of the icon's width and 20% of its height, for example 180×40
        // for a 200 px icon.
        titleView.measure(
                View.MeasureSpec.makeMeasureSpec((int) (measuredWidth * 0.9f), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) ((float) measuredHeight * 0.2f), View.MeasureSpec.EXACTLY)
        );
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
