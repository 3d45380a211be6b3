/*
 * Round icon button whose icon and stroke colors follow a small set of singleton states. The
 * constructor resolves the normal colors and stroke width from the theme, pads by half the stroke,
 * switches to matrix scaling and rounds the shape fully. The paused colors come from lazies that
 * are resolved only when a paused state is first entered. setState swaps the drawable when the
 * state object changes, and swaps tints when moving into or out of PausedPlay or PausedStop.
 * updateImageMatrix sizes and centers the icon, waiting for the first layout if the view is not
 * yet measured.
 */
package com.zenrolio.timerplus.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.MatrixKt;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

import com.zenrolio.timerplus.R;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import common.android.ktx.core.theme.ThemeAttributes;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class TimerControlButton extends e.b.a.b.x.a {

    /**
     * Each of these four fields holds a Lazy over an initializer for one theme color attribute;
     * the value is computed on the first getValue and reused afterwards.
     */
    private final Lazy pausedIconColor;
    private final Lazy pausedStrokeColor;
    private final Lazy normalIconColor;
    private final Lazy normalStrokeColor;
    /**
     * Starts as Play, matching the vd_play icon set in the constructor; setState reads the old
     * value here before replacing it.
     */
    private State state;

    /**
     * Bit 2 of mask replaces attrs with null and bit 4 replaces defStyleAttr with 0; for example
     * the one-argument constructor passes 6, so both defaults apply.
     */
    public TimerControlButton(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Scales the icon to 55% of the content height and centers it, once the view is laid out.
    private final void updateImageMatrix() {
        // A view that is not laid out, or has a layout pending, may report stale or zero sizes, so
        // the matrix is computed now only when both checks pass.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested()) {
            Drawable drawable = getDrawable();
            // A null drawable fails this check with an exception, so a drawable must be set first;
            // the constructor sets vd_play before calling here.
            Intrinsics.checkExpressionValueIsNotNull(drawable, "drawable");
            int intrinsicHeight = drawable.getIntrinsicHeight();
            Drawable drawable2 = getDrawable();
            Intrinsics.checkExpressionValueIsNotNull(drawable2, "drawable");
            int intrinsicWidth = drawable2.getIntrinsicWidth();
            // Sizes exclude padding. Example: a 100x100 view with padding 4 on every side gives a
            // 92x92 content area; a 24x24 icon gets scale 0.55*92/24 ≈ 2.108, is drawn about 50.6
            // pixels tall, and is shifted by (92-50.6)/2 ≈ 20.7 on each axis.
            int width = getWidth() - (getPaddingLeft() + getPaddingRight());
            float height = getHeight() - (getPaddingTop() + getPaddingBottom());
            float scale = (0.55f * height) / intrinsicHeight;
            Matrix translation = MatrixKt.translationMatrix((width - (intrinsicWidth * scale)) * 0.5f, (height - (intrinsicHeight * scale)) * 0.5f);
            Matrix scaling = MatrixKt.scaleMatrix(scale, scale);
            Matrix matrix = new Matrix(translation);
            // preConcat makes the result translation times scaling, so each point is scaled first
            // and then shifted; the other order would scale the offset as well.
            matrix.preConcat(scaling);
            setImageMatrix(matrix);
            return;
        }
        // Otherwise the same computation is deferred to the next layout change.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                // The listener removes itself before working, so it runs for one layout only;
                // later size changes do not recompute the matrix through this path.
                view.removeOnLayoutChangeListener(this);
                Drawable drawable3 = getDrawable();
                Intrinsics.checkExpressionValueIsNotNull(drawable3, "drawable");
                int intrinsicHeight2 = drawable3.getIntrinsicHeight();
                Drawable drawable4 = getDrawable();
                Intrinsics.checkExpressionValueIsNotNull(drawable4, "drawable");
                int intrinsicWidth2 = drawable4.getIntrinsicWidth();
                int width2 = getWidth() - (getPaddingLeft() + getPaddingRight());
                float height2 = getHeight() - (getPaddingTop() + getPaddingBottom());
                float scale2 = (0.55f * height2) / intrinsicHeight2;
                TimerControlButton timerControlButton = TimerControlButton.this;
                Matrix translation2 = MatrixKt.translationMatrix((width2 - (intrinsicWidth2 * scale2)) * 0.5f, (height2 - (intrinsicHeight2 * scale2)) * 0.5f);
                Matrix scaling2 = MatrixKt.scaleMatrix(scale2, scale2);
                Matrix matrix2 = new Matrix(translation2);
                matrix2.preConcat(scaling2);
                timerControlButton.setImageMatrix(matrix2);
            }
        });
    }

    private final int getNormalIconColor() {
        return ((Number) normalIconColor.getValue()).intValue();
    }

    private final int getNormalStrokeColor() {
        return ((Number) normalStrokeColor.getValue()).intValue();
    }

    private final int getPausedIconColor() {
        return ((Number) pausedIconColor.getValue()).intValue();
    }

    private final int getPausedStrokeColor() {
        return ((Number) pausedStrokeColor.getValue()).intValue();
    }

    public final State getState() {
        return state;
    }

    public final void setState(State value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        // The drawable is reloaded only when the state object differs; Play and PausedPlay share
        // vd_play, yet moving between them still reloads it because they are different singletons.
        if (!Intrinsics.areEqual(state, value)) {
            setImageResource(value.getIconResId());
        }
        // Entering PausedPlay or PausedStop applies the paused icon and stroke tints, resolving
        // those colors on first use.
        if (Intrinsics.areEqual((Object) value, (Object) State.PausedPlay.INSTANCE) || Intrinsics.areEqual((Object) value, (Object) State.PausedStop.INSTANCE)) {
            if (!Intrinsics.areEqual((Object) state, (Object) State.PausedPlay.INSTANCE) || !Intrinsics.areEqual((Object) state, (Object) State.PausedStop.INSTANCE)) {
                ColorStateList iconTint = ColorStateList.valueOf(getPausedIconColor());
                Intrinsics.checkExpressionValueIsNotNull(iconTint, "ColorStateList.valueOf(this)");
                ImageViewCompat.setImageTintList(this, iconTint);
                ColorStateList strokeTint = ColorStateList.valueOf(getPausedStrokeColor());
                Intrinsics.checkExpressionValueIsNotNull(strokeTint, "ColorStateList.valueOf(this)");
                setStrokeColor(strokeTint);
            }
        } else if (Intrinsics.areEqual((Object) state, (Object) State.PausedPlay.INSTANCE) || Intrinsics.areEqual((Object) state, (Object) State.PausedStop.INSTANCE)) {
            ColorStateList iconTint2 = ColorStateList.valueOf(getNormalIconColor());
            Intrinsics.checkExpressionValueIsNotNull(iconTint2, "ColorStateList.valueOf(this)");
            ImageViewCompat.setImageTintList(this, iconTint2);
            ColorStateList strokeTint2 = ColorStateList.valueOf(getNormalStrokeColor());
            Intrinsics.checkExpressionValueIsNotNull(strokeTint2, "ColorStateList.valueOf(this)");
            setStrokeColor(strokeTint2);
        }
        // Assigned last because the checks above compare against the previous state.
        state = value;
    }

    public TimerControlButton(Context context) {
        this(context, null, 0, 6, null);
    }

    public TimerControlButton(Context context, AttributeSet attr) {
        this(context, attr, 0, 4, null);
    }

    public TimerControlButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The lazies must be assigned before the getters below read them; only the normal colors
        // are resolved during construction.
        pausedIconColor = LazyKt.lazy(new TimerControlButton$PausedIconColorInitializer(context, R.attr.timerItemButtonPausedIconColor));
        pausedStrokeColor = LazyKt.lazy(new TimerControlButton$PausedStrokeColorInitializer(context, R.attr.timerItemButtonPausedStrokeColor));
        normalIconColor = LazyKt.lazy(new TimerControlButton$NormalIconColorInitializer(context, R.attr.timerItemButtonIconColor));
        normalStrokeColor = LazyKt.lazy(new TimerControlButton$NormalStrokeColorInitializer(context, R.attr.timerItemButtonStrokeColor));
        // Sets the icon before updateImageMatrix, which reads the drawable's intrinsic size.
        setImageResource(R.drawable.vd_play);
        // SRC_IN keeps only the drawable's shape and paints it in the tint color.
        ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_IN);
        ColorStateList iconTint = ColorStateList.valueOf(getNormalIconColor());
        Intrinsics.checkExpressionValueIsNotNull(iconTint, "ColorStateList.valueOf(this)");
        ImageViewCompat.setImageTintList(this, iconTint);
        // The theme dimension is rounded to whole pixels, so 2.6 becomes 3.
        setStrokeWidth(MathKt.roundToInt(ThemeAttributes.resolveDimension(context, R.attr.timerItemButtonStrokeWidth, null, false, 6, null)));
        ColorStateList strokeTint = ColorStateList.valueOf(getNormalStrokeColor());
        Intrinsics.checkExpressionValueIsNotNull(strokeTint, "ColorStateList.valueOf(this)");
        setStrokeColor(strokeTint);
        // Uses integer division, so a stroke of 5 gives padding 2 on every side. The padding
        // shrinks the content area that updateImageMatrix measures, so it is set before that call.
        int strokeWidth = getStrokeWidth() / 2;
        setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        // The image matrix only takes effect with ScaleType.MATRIX.
        setScaleType(ImageView.ScaleType.MATRIX);
        // Runs during construction, before any layout, so it normally takes the listener path.
        updateImageMatrix();
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder();
        builder.setAllCorners(new RoundedCornerTreatment());
        // A relative corner size of 0.5 rounds each corner by half of the bounds, so a square
        // button becomes a circle.
        builder.setAllCornerSizes(new RelativeCornerSize(0.5f));
        setShapeAppearanceModel(builder.build());
        state = State.Play.INSTANCE;
    }

    /**
     * Closed set of button states. Each subclass is a single instance carrying the drawable shown
     * for it, and setState compares states through these instances.
     */
    public static abstract class State {

        private final int iconResId;

        private State(int iconResId) {
            this.iconResId = iconResId;
        }

        public final int getIconResId() {
            return iconResId;
        }

        /**
         * Public counterpart of the private constructor; the marker argument is ignored.
         */
        public State(int iconResId, DefaultConstructorMarker marker) {
            this(iconResId);
        }

        public static final class Play extends State {

            public static final Play INSTANCE = new Play();

            private Play() {
                super(R.drawable.vd_play, null);
            }
        }

        public static final class Restart extends State {

            public static final Restart INSTANCE = new Restart();

            private Restart() {
                super(R.drawable.vd_restart, null);
            }
        }

        public static final class Stop extends State {

            public static final Stop INSTANCE = new Stop();

            private Stop() {
                super(R.drawable.vd_stop, null);
            }
        }

        public static final class Pause extends State {

            public static final Pause INSTANCE = new Pause();

            private Pause() {
                super(R.drawable.vd_pause, null);
            }
        }

        public static final class Delete extends State {

            public static final Delete INSTANCE = new Delete();

            private Delete() {
                super(R.drawable.vd_delete, null);
            }
        }

        /**
         * Shows the same icon as Play; only setState's tint handling tells the two apart.
         */
        public static final class PausedPlay extends State {

            public static final PausedPlay INSTANCE = new PausedPlay();

            private PausedPlay() {
                super(R.drawable.vd_play, null);
            }
        }

        /**
         * Shows the same icon as Stop; setState gives it the paused tints instead of the normal
         * ones.
         */
        public static final class PausedStop extends State {

            public static final PausedStop INSTANCE = new PausedStop();

            private PausedStop() {
                super(R.drawable.vd_stop, null);
            }
        }
    }
}
