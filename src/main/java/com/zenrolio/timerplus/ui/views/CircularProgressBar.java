/*
 * Draws a ProgressBar as a ring: a background circle, optional thin border rings on its edges, and
 * a progress arc whose sweep comes from visualProgress rather than the inherited progress.
 * setProgress passes non-zero values to progressSpring, waiting for the next layout when the view
 * is not laid out yet, and restores the arc's full strokeWidth. progressSpring and
 * strokeWidthSpring are built over local setter and getter classes that change visualProgress or
 * the progress paint's width and redraw. resetStrokeWidth passes 0 to strokeWidthSpring, and its
 * end listener clears visualProgress when the value reaches 0, which is how the arc is emptied,
 * since setProgress(0) does nothing.
 */
package com.zenrolio.timerplus.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.zenrolio.timerplus.R;
import com.zenrolio.timerplus.Styleable;

import d.g.m.t;
import d.j.a.f_2;

import h.c0.d.g_2;
import h.c0.d.k_2;
import h.c0.d.l_2;
import h.v;

public final class CircularProgressBar extends ProgressBar {
    /**
     * Scratch rect reused on every draw. Only right and bottom are set before offsetTo, which
     * assumes left and top are 0, so each use ends with setEmpty; otherwise the next square would
     * shrink and the insets would pile up.
     */
    private final RectF borderBounds;
    private final Paint borderPaint;
    private final Paint backgroundPaint;
    private final Paint progressPaint;
    private final RectF progressBounds;

    /**
     * Built over ProgressSetter and ProgressGetter, so it works on visualProgress.
     */
    private final f_2 progressSpring;
    /**
     * Canvas angles run clockwise from three o'clock, so the default of 270 starts the arc at the
     * top.
     */
    private float startAngle;
    private final f_2 strokeWidthSpring;
    /**
     * Full arc width that setProgress puts back on progressPaint; it defaults to 6dp.
     */
    private float strokeWidth;
    private boolean roundCap;
    /**
     * The value onDraw turns into the sweep; setProgress does not call super, so this is what
     * reflects progress on screen.
     */
    private float visualProgress;

    /**
     * Draws two rings of border width on the outer and inner edges of the background ring. For
     * example, with background 8 and border 2, the first ring is inset 1 and covers 0 to 2, and
     * the second is inset a further 6 and covers 6 to 8.
     */
    private final void drawBorder(Canvas canvas, float size) {
        RectF bounds = this.borderBounds;
        bounds.right = size;
        bounds.bottom = size;
        bounds.offsetTo((((float) getWidth()) - size) / 2.0f, (((float) getHeight()) - size) / 2.0f);
        RectF insetBounds = this.borderBounds;
        insetBounds.inset(this.borderPaint.getStrokeWidth() / 2.0f, this.borderPaint.getStrokeWidth() / 2.0f);
        canvas.drawArc(this.borderBounds, 0.0f, 360.0f, false, this.borderPaint);
        this.borderBounds.inset(this.backgroundPaint.getStrokeWidth() - this.borderPaint.getStrokeWidth(), this.backgroundPaint.getStrokeWidth() - this.borderPaint.getStrokeWidth());
        canvas.drawArc(this.borderBounds, 0.0f, 360.0f, false, this.borderPaint);
        this.borderBounds.setEmpty();
    }

    private final void setVisualProgress(float progress) {
        this.visualProgress = progress;
        invalidate();
    }

    public final void resetStrokeWidth() {
        this.strokeWidthSpring.u(0.0f);
    }

    public final int getProgressColor() {
        return this.progressPaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        k_2.c(canvas, "canvas");
        super.onDraw(canvas);
        // Largest square inside the padding. For example, a 200×150 view with 10 padding on every
        // side gives min(180, 130) = 130, placed at ((200 − 130) / 2, (150 − 130) / 2) = (35, 10)
        // using the full view size.
        float min = Math.min(((float) getWidth()) - ((float) (getPaddingLeft() + getPaddingRight())), ((float) getHeight()) - ((float) (getPaddingTop() + getPaddingBottom())));
        RectF bounds = this.progressBounds;
        bounds.right = min;
        bounds.bottom = min;
        bounds.offsetTo((((float) getWidth()) - min) / 2.0f, (((float) getHeight()) - min) / 2.0f);
        RectF insetBounds = this.progressBounds;
        // Inset by half the background stroke so the ring's outer edge touches the square; the
        // progress arc uses the same rect, so it is centred within the background ring.
        insetBounds.inset(this.backgroundPaint.getStrokeWidth() / 2.0f, this.backgroundPaint.getStrokeWidth() / 2.0f);
        canvas.drawArc(this.progressBounds, 0.0f, 360.0f, false, this.backgroundPaint);
        // Border width defaults to 0, so nothing is drawn unless the attribute sets one.
        if (this.borderPaint.getStrokeWidth() > 0.0f) {
            drawBorder(canvas, min);
        }
        // For example, visualProgress 25 with max 100 gives 90 degrees, drawn clockwise from
        // startAngle.
        float sweepAngle = (this.visualProgress * 360.0f) / ((float) getMax());
        if (sweepAngle > 0.0f) {
            canvas.drawArc(this.progressBounds, this.startAngle, sweepAngle, false, this.progressPaint);
        } else if (this.roundCap) {
            canvas.drawPoint(this.progressBounds.centerX(), this.progressBounds.top, this.progressPaint);
        }
        this.progressBounds.setEmpty();
    }

    @Override
    public void setProgress(final int progress) {
        // Zero is ignored entirely; the arc is cleared through resetStrokeWidth and its end
        // listener instead.
        if (progress != 0) {
            if (!t.P(this) || isLayoutRequested()) {
                // animate once the view has been laid out
                addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        k_2.c(view, "view");
                        view.removeOnLayoutChangeListener(this);
                        CircularProgressBar.this.progressSpring.u((float) progress);
                        CircularProgressBar.this.progressPaint.setStrokeWidth(CircularProgressBar.this.strokeWidth);
                        CircularProgressBar.this.strokeWidthSpring.u(CircularProgressBar.this.strokeWidth);
                    }
                });
            } else {
                this.progressSpring.u((float) progress);
                // Puts the full strokeWidth back on the paint at once, so an arc that
                // strokeWidthSpring had thinned shows at full width again.
                this.progressPaint.setStrokeWidth(this.strokeWidth);
                this.strokeWidthSpring.u(this.strokeWidth);
            }
        }
    }

    public final void setProgressColor(int color) {
        this.progressPaint.setColor(color);
        invalidate();
    }

    public CircularProgressBar(Context context) {
        // Mask 6 sets bits 2 and 4, so both attributeSet and defStyleAttr are replaced, by null
        // and 0.
        this(context, null, 0, 6, null);
    }

    public CircularProgressBar(Context context, AttributeSet attributeSet) {
        // Mask 4 replaces only defStyleAttr with 0 and keeps the given attributeSet.
        this(context, attributeSet, 0, 4, null);
    }

    public CircularProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; all three paints draw stroked outlines only.
        Paint progressStroke = new Paint(1);
        progressStroke.setStyle(Paint.Style.STROKE);
        this.progressPaint = progressStroke;
        Paint backgroundStroke = new Paint(1);
        backgroundStroke.setStyle(Paint.Style.STROKE);
        this.backgroundPaint = backgroundStroke;
        Paint borderStroke = new Paint(1);
        borderStroke.setStyle(Paint.Style.STROKE);
        this.borderPaint = borderStroke;
        this.progressBounds = new RectF();
        this.borderBounds = new RectF();
        // StrokeWidthSetter and StrokeWidthGetter link strokeWidthSpring to the drawing: they
        // write and read progressPaint's stroke width, and each write triggers a redraw.
        final class StrokeWidthSetter extends l_2 implements h.c0.c.l_2 {
            public final void set(float width) {
                CircularProgressBar.this.progressPaint.setStrokeWidth(width);
                CircularProgressBar.this.invalidate();
            }

            @Override
            public Object l(Object o) {
                set(((Number) o).floatValue());
                return v.a;
            }

            StrokeWidthSetter() {
                super(1);
            }
        }
        final class StrokeWidthGetter extends l_2 implements h.c0.c.a {
            public final float get() {
                return CircularProgressBar.this.progressPaint.getStrokeWidth();
            }

            @Override
            public Object b() {
                return get();
            }

            StrokeWidthGetter() {
                super(0);
            }
        }
        f_2 strokeWidthAnimation = d.j.a.c_2.c(new StrokeWidthSetter(), new StrokeWidthGetter(), 0.0f, 4, null);
        if (strokeWidthAnimation.v() == null) {
            strokeWidthAnimation.y(new d.j.a.g_2());
        }
        d.j.a.g_2 strokeWidthForce = strokeWidthAnimation.v();
        k_2.b(strokeWidthForce, "spring");
        strokeWidthForce.f(200.0f);
        strokeWidthForce.d(1.0f);
        // clears the progress arc once the stroke animation has ended
        strokeWidthAnimation.b(new d.j.a.b.q() {
            @Override
            public final void a(d.j.a.b<d.j.a.b<?>> animation, boolean canceled, float value, float velocity) {
                // Only an animation that ends at zero width clears the arc. The canceled flag is not
                // checked.
                if (value == 0.0f) {
                    CircularProgressBar.this.setVisualProgress(0.0f);
                }
            }
        });
        this.strokeWidthSpring = strokeWidthAnimation;
        // ProgressSetter writes visualProgress through setVisualProgress, which also redraws;
        // ProgressGetter reads the value currently being drawn.
        final class ProgressSetter extends l_2 implements h.c0.c.l_2 {
            public final void set(float progress) {
                CircularProgressBar.this.setVisualProgress(progress);
            }

            @Override
            public Object l(Object o) {
                set(((Number) o).floatValue());
                return v.a;
            }

            ProgressSetter() {
                super(1);
            }
        }
        final class ProgressGetter extends l_2 implements h.c0.c.a {
            public final float get() {
                return CircularProgressBar.this.visualProgress;
            }

            @Override
            public Object b() {
                return get();
            }

            ProgressGetter() {
                super(0);
            }
        }
        f_2 progressAnimation = d.j.a.c_2.c(new ProgressSetter(), new ProgressGetter(), 0.0f, 4, null);
        if (progressAnimation.v() == null) {
            progressAnimation.y(new d.j.a.g_2());
        }
        d.j.a.g_2 progressForce = progressAnimation.v();
        k_2.b(progressForce, "spring");
        progressForce.d(1.0f);
        progressAnimation.n(100.0f);
        this.progressSpring = progressAnimation;
        int[] attrs = Styleable.CircularProgressBar;
        k_2.b(attrs, "R.styleable.CircularProgressBar");
        // Both default style arguments are 0, so the defStyleAttr given to the constructor reaches
        // only super; the values read here come from attributeSet and the theme.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, attrs, 0, 0);
        if (Build.VERSION.SDK_INT >= 29) {
            // Called only on API 29 and up, where saveAttributeDataForStyleable exists.
            saveAttributeDataForStyleable(context, Styleable.CircularProgressBar, attributeSet, obtainStyledAttributes, 0, 0);
        }
        this.startAngle = obtainStyledAttributes.getFloat(6, 270.0f);
        Resources system = Resources.getSystem();
        k_2.b(system, "Resources.getSystem()");
        // Default width is 6dp in pixels; for example, density 3.0 gives 18.
        this.strokeWidth = obtainStyledAttributes.getDimension(7, 6.0f * system.getDisplayMetrics().density);
        int progressColor;
        // An explicit colour attribute wins; otherwise the theme's colorAccent is used.
        if (obtainStyledAttributes.hasValue(4)) {
            progressColor = d.g.e.d.g_2.c(obtainStyledAttributes, 4);
        } else {
            progressColor = shared.android.ui.extensions.theme.ThemeAttrsKt.resolveColor$default(context, R.attr.colorAccent, null, false, 6, null);
        }
        setProgressColor(progressColor);
        this.progressPaint.setColor(getProgressColor());
        this.roundCap = obtainStyledAttributes.getBoolean(5, false);
        this.progressPaint.setStrokeCap(this.roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        // The background ring is wider than the arc by the attribute at index 3; for example,
        // strokeWidth 18 plus 4 gives 22, leaving 2 px of background on each side of the centred
        // arc.
        this.backgroundPaint.setStrokeWidth(this.strokeWidth + obtainStyledAttributes.getDimension(3, 0.0f));
        this.backgroundPaint.setColor(obtainStyledAttributes.getColor(0, -7829368));
        this.borderPaint.setStrokeWidth(obtainStyledAttributes.getDimension(2, 0.0f));
        this.borderPaint.setColor(obtainStyledAttributes.getColor(1, 0));
        // Recycled only after every index has been read, since the TypedArray must not be used
        // afterwards.
        obtainStyledAttributes.recycle();
    }

    /**
     * Bit 2 of mask replaces attributeSet with null and bit 4 replaces defStyleAttr with 0; the
     * last argument is ignored.
     */
    public CircularProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, g_2 marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
