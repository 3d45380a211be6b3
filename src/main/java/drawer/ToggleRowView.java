/*
 * Row view with a label and a SwitchCompat, configured from XML attributes. The constructor
 * inflates a layout and reads the label's icon, text, colour and size from framework attributes.
 * It then reads the thumb and track tint pairs and the initial checked state from TOGGLE_ATTRS. A
 * click listener is wired both to row clicks and to the switch's checked changes, and
 * measureTextEnd reports the width used by the switch plus the label.
 */
package drawer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import app.stopwatch.picker.ClickHandler;
import app.subscription.CheckedChangeDispatcher;

import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout;

import java.util.Arrays;

import na.D_2;

public class ToggleRowView extends FrameLayout {
    public final static int DEFAULT_STYLE = 0;

    public final TextView textView;
    public final SwitchCompat toggle;
    public final Drawable icon;

    public ToggleRowView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ToggleRowView(Context context, AttributeSet attr) {
        this(context, attr, -1);
    }

    public ToggleRowView(Context context, AttributeSet attr, int defaultStyle) {
        super(context, attr, defaultStyle);

        // The inflated layout must contain the text and switch ids looked up next, or those final
        // fields hold null.
        inflate(getContext(), 2131624003, this);

        this.textView = (TextView) findViewById(2131428149);
        this.toggle = (SwitchCompat) findViewById(2131428184);
        int[] requestAttributes = new int[]{
                android.R.attr.drawableLeft,
                android.R.attr.drawableStart,
                android.R.attr.text,
                android.R.attr.textColor,
                android.R.attr.textSize
        };

        // binarySearch below needs the attribute ids in ascending order
        Arrays.sort(requestAttributes);
        TypedArray typedArray = context.obtainStyledAttributes(attr, requestAttributes);

        // drawableStart takes precedence, and drawableLeft is read only when no start drawable is
        // set.
        Drawable startDrawable = typedArray.getDrawable(Arrays.binarySearch(requestAttributes, android.R.attr.drawableStart));
        if (startDrawable == null)
            startDrawable = typedArray.getDrawable(Arrays.binarySearch(requestAttributes, android.R.attr.drawableLeft));

        icon = startDrawable;
        textView.setText(typedArray.getText(Arrays.binarySearch(requestAttributes, android.R.attr.text)));
        // The text colour falls back to black when the attribute is not set.
        textView.setTextColor(typedArray.getColor(Arrays.binarySearch(requestAttributes, android.R.attr.textColor), Color.BLACK));

        float textSize = typedArray.getDimension(Arrays.binarySearch(requestAttributes, android.R.attr.textSize), 0.0f);
        // A size of 0 means unset and keeps the layout's own text size. A set size is applied in
        // pixels because getDimension has already converted it.
        if (textSize != 0)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The icon goes on the start edge, so it follows the layout direction.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, null, null, null);
        // Recycled before the second TypedArray is obtained.
        typedArray.recycle();

        int[] defaultValue = new int[2];
        int[] toggleTints2 = new int[2];
        int[] requestAttributes1 = StyleAttrs.TOGGLE_ATTRS;
        TypedArray typedArray1 = context.obtainStyledAttributes(attr, requestAttributes1, defaultStyle, DEFAULT_STYLE);
        int[][] tints = new int[2][];
        // Each state list pairs index 0 with unchecked and index 1 with checked, which matches the
        // colour arrays filled below.
        tints[0] = new int[]{-android.R.attr.state_checked};
        tints[1] = new int[]{android.R.attr.state_checked};

        // -1 marks an attribute that was not set
        int offColor = typedArray1.getColor(Arrays.binarySearch(requestAttributes1, 2130970018), Color.WHITE);
        int onColor = typedArray1.getColor(Arrays.binarySearch(requestAttributes1, 2130970019), Color.WHITE);
        int offColor2 = typedArray1.getColor(Arrays.binarySearch(requestAttributes1, 2130970117), Color.WHITE);
        int onColor2 = typedArray1.getColor(Arrays.binarySearch(requestAttributes1, 2130970119), Color.WHITE);
        toggleTints2[0] = offColor2;
        toggleTints2[1] = onColor2;
        defaultValue[0] = offColor;
        defaultValue[1] = onColor;

        // A tint is applied only when both colours differ from white. Because Color.WHITE is also
        // the default, a pair containing white keeps the switch's own thumb tint.
        if (offColor != Color.WHITE && onColor != Color.WHITE) {
            ColorStateList toggleTints1 = new ColorStateList(tints, defaultValue);
            toggle.setThumbTintList(toggleTints1);
        }

        // The track tint follows the same rule, using the second colour pair.
        if (offColor2 != Color.WHITE && onColor2 != Color.WHITE) {
            ColorStateList toggleTints = new ColorStateList(tints, toggleTints2);
            toggle.setTrackTintList(toggleTints);
        }

        // Index 0 of TOGGLE_ATTRS is android.R.attr.checked, so the switch starts in the checked
        // state given in XML, and unchecked when none is given.
        toggle.setChecked(typedArray1.getBoolean(0, false));
        D_2.Q(textView, attr);
        typedArray1.recycle();
    }

    public final float measureTextEnd(int width) {
        int toggleWidth = toggle.getMeasuredWidth();
        // Example: a width of 300 with a 60 px switch hands q the remaining 240 for the label, and
        // 60 is added to q's result.
        return (float) (toggleWidth + CrossPromotionDrawerLayout.q(textView, width - toggleWidth));
    }

    public Drawable getIcon() {
        return icon;
    }

    @NonNull
    public TextView getTextView() {
        return this.textView;
    }

    @NonNull
    public SwitchCompat getToggle() {
        return this.toggle;
    }

    public void setChecked(boolean checked) {
        this.toggle.setChecked(checked);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        SwitchCompat toggle = this.toggle;
        // A null listener clears both the row click and the switch's checked-change handling.
        if (listener == null) {
            super.setOnClickListener(null);
            toggle.setOnCheckedChangeListener(null);
        } else {
            // Otherwise the listener is handed to a CheckedChangeDispatcher set on the switch, and
            // row clicks go through a ClickHandler bound to this row.
            CompoundButton.OnCheckedChangeListener checkedChangeHelper = new CheckedChangeDispatcher(this, 1, listener);
            toggle.setOnCheckedChangeListener(checkedChangeHelper);
            super.setOnClickListener(new ClickHandler(this, 11));
        }
    }
}
