/*
 * Shows a circular timer: a time readout, a total-time label, a progress ring, a pause overlay and
 * a pair of extra-time buttons. All of these are reached through a view binding that is created
 * lazily, after the constructor inflates view_circular_timer into this view. Callers push state in
 * through the setters. Expiry is animated by a spring whose 0 to 100 value is kept in springValue,
 * and each step blends the ring and the time text from their normal colors toward the theme's
 * expire color. The ring's normal color is captured once, after inflation, and is the start of
 * every blend.
 */
package com.zenrolio.timerplus.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.animation.ArgbEvaluator;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.DynamicAnimationKt;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.viewbinding.ViewBinding;

import com.zenrolio.timerplus.common.time.DurationFormatter;
import com.zenrolio.timerplus.databinding.ViewCircularTimerBinding;
import com.zenrolio.timerplus.ui.timer.fullscreen.TimeWithExtra;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.shared.android.extensions.animation.SpringAnimations;
import com.shared.android.extensions.lazy.LazyHelpers;
import com.shared.android.extensions.theme.ThemeColors;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CircularTimerDisplay extends ConstraintLayout {

    public CircularTimerDisplay(final Context context) {
        this(context, null, 0, 6, null);
    }

    public CircularTimerDisplay(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    /**
     * Fills in defaults for the shorter constructors. Bit 2 of defaultsMask replaces attrs with
     * null, and bit 4 replaces defStyleAttr with 0. The one-argument constructor passes 6, so both
     * are replaced; the two-argument one passes 4, so attrs is kept and only the style becomes 0.
     */
    public CircularTimerDisplay(final Context context, final AttributeSet attrs, final int defStyleAttr,
                                final int defaultsMask, final DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Created on the first getBinding call and then cached. The supplier only holds this view, and
     * binding needs the children that the constructor inflates, so nothing may call getBinding
     * before that inflate.
     */
    private final Lazy<ViewBinding> bindingLazy = LazyHelpers.lazy(new BindingSupplier(this));

    private final ArgbEvaluator argbEvaluator = ArgbEvaluator.getInstance();

    /**
     * Each color is read from the theme on first use and then cached, so a later theme change is
     * not seen by this view. Both are only read inside the spring's setter.
     */
    private final Lazy<Integer> expireColorLazy;
    private final Lazy<Integer> textColorLazy;

    private final int getExpireColor() {
        return expireColorLazy.getValue().intValue();
    }

    private final int getTextColor() {
        return textColorLazy.getValue().intValue();
    }

    /**
     * The ring color before any expire blend, read right after inflation. Every animation step
     * blends from this stored value, not from the ring's current color, which may already be
     * blended.
     */
    private int progressColor;

    /**
     * Returns the binding's TimerDisplay, typed as a plain View.
     */
    public final View getTime() {
        final TimerDisplay timerDisplay = getBinding().time;
        Intrinsics.checkExpressionValueIsNotNull(timerDisplay, "binding.time");
        return timerDisplay;
    }

    /**
     * The extra-time button views and their values come from the extraTimeButtons child; this view
     * only forwards to it.
     */
    public final View getLeftTimeButton() {
        return getBinding().extraTimeButtons.getLeftExtraTimeButton();
    }

    public final long getLeftTimeValue() {
        return getBinding().extraTimeButtons.getLeftTimeValue();
    }

    public final View getRightTimeButton() {
        return getBinding().extraTimeButtons.getRightExtraTimeButton();
    }

    public final long getRightTimeValue() {
        return getBinding().extraTimeButtons.getRightTimeValue();
    }

    /**
     * Last flag given to setPaused. It is read only in setPaused, to choose the overlay's alpha
     * target.
     */
    private boolean paused;

    /**
     * Moves springValue between 0 and 100 for the expire color blend. It is built and configured
     * at the end of the constructor, and setExpired passes it 100 or 0.
     */
    private final SpringAnimation springAnimation;

    // Current value of the expire animation, from 0 to 100
    private float springValue;

    public final void setValue(final long value) {
        getBinding().time.setValue(value);
    }

    public final void setTotalTime(final TimeWithExtra timeWithExtra) {
        Intrinsics.checkParameterIsNotNull(timeWithExtra, "timeWithExtra");
        final long timeValue = timeWithExtra.getTime();
        final long extra = timeWithExtra.getExtra();

        final TextView totalTime = getBinding().totalTime;
        Intrinsics.checkExpressionValueIsNotNull(totalTime, "binding.totalTime");

        final StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(DurationFormatter.formatDuration(timeValue));

        if (extra != 0) {
            stringBuilder.append(" ");
            stringBuilder.append(('(' + (extra < 0 ? "-" : "+") +
                    DurationFormatter.formatExtraTime(extra) + ')'));
        }
        final String text = stringBuilder.toString();
        Intrinsics.checkExpressionValueIsNotNull(text, "StringBuilder().apply(builderAction).toString()");
        totalTime.setText(text);
    }

    /**
     * A fraction of exactly 0 resets the ring instead of setting its progress to 0. Any other
     * fraction scales the bar's max and is truncated toward zero: with a max of 1000, 0.25 gives
     * 250 and 0.9995 gives 999.
     */
    public final void setProgress(final float fraction) {
        if (fraction == 0f) {
            getBinding().progress.resetProgress();
        } else {
            final CircularProgressBar apply = getBinding().progress;
            apply.setProgress((int)(apply.getMax() * fraction));
            Intrinsics.checkExpressionValueIsNotNull(apply, "binding.progress.apply {\u2026max * fraction).toInt() }");
        }
    }

    /**
     * Same reset as setProgress(0).
     */
    public final void clearProgress() {
        getBinding().progress.resetProgress();
    }

    /**
     * Stores the flag, then builds an alpha spring on the pause overlay and passes it 1 when
     * paused or 0 otherwise.
     */
    public final void setPaused(final boolean pause) {
        paused = pause;
        final View pauseOverlayModern = getBinding().pauseOverlayModern;
        Intrinsics.checkExpressionValueIsNotNull(pauseOverlayModern, "binding.pauseOverlayModern");
        final DynamicAnimation.ViewProperty alpha = DynamicAnimation.ALPHA;
        Intrinsics.checkExpressionValueIsNotNull(alpha, "SpringAnimation.ALPHA");
        SpringAnimations.spring(pauseOverlayModern, alpha, 0.0f, 0.0f, null, 14, null)
            .u(paused ? 1.0f : 0.0f);
    }

    /**
     * The time text and the extra-time buttons get the flag first. The spring then gets 100 or 0;
     * because the setter below divides by 100, 100 ends at the full expire color and 0 ends at the
     * normal colors.
     */
    public final void setExpired(final boolean expired) {
        getBinding().time.setExpired(expired);
        getBinding().extraTimeButtons.setExpired(expired);
        springAnimation.u(expired ? 100.0f : 0.0f);
    }

    /**
     * The two resolvers are only stored here. Their theme lookups run at the first animation step.
     */
    public CircularTimerDisplay(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        expireColorLazy = LazyKt.lazy(new ExpireColorResolver(context,
                com.zenrolio.timerplus.R.attr.timerExpiredColor));
        textColorLazy = LazyKt.lazy(new TextColorResolver(context,
                com.zenrolio.timerplus.R.attr.timerFullscreenTimeTextColor));

        // Inflates view_circular_timer as children of this view. This must come before anything
        // that calls getBinding, because the lazy binding binds to whatever children exist at its
        // first use.
        if (LayoutInflater.from(this.getContext()).inflate(com.zenrolio.timerplus.R.layout.view_circular_timer, this, true) == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // This is the first getBinding call, so the binding is created here.
        progressColor = getBinding().progress.getProgressColor();

        final View pauseOverlayModern = getBinding().pauseOverlayModern;
        Intrinsics.checkExpressionValueIsNotNull(pauseOverlayModern, "binding.pauseOverlayModern");

        // Background for the pause overlay: a MaterialShapeDrawable built from a rounded-corner
        // shape model. It is filled with timerPauseOverlayColor, which is resolved right away
        // rather than lazily.
        final ShapeAppearanceModel.Builder shapeBuilder = new ShapeAppearanceModel.Builder();
        shapeBuilder.q(new RoundedCornerTreatment());
        shapeBuilder.p(new RelativeCornerSize(0.5f));

        final MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeBuilder.build());

        final ColorStateList colorStateList = ColorStateList.valueOf(ThemeColors.resolveColor(context, com
                        .zenrolio.timerplus.R.attr.timerPauseOverlayColor, null, false,
                6, null));
        Intrinsics.checkExpressionValueIsNotNull(colorStateList, "ColorStateList.valueOf(this)");
        materialShapeDrawable.X(colorStateList);

        pauseOverlayModern.setBackground(materialShapeDrawable);

        // The spring drives springValue through a setter and getter pair instead of a view
        // property. Each step stores the value, divides it by 100 to get a fraction, and uses
        // ArgbEvaluator twice: the ring goes from progressColor to the expire color, and the time
        // text goes from the text color to the expire color. At 50 the fraction is 0.5, so both
        // colors are halfway. invalidate then requests a redraw.
        springAnimation = DynamicAnimationKt.springAnimationOf$default(new Function1<Float, Unit>() {
            @Override
            public Unit invoke(final Float value) {
                final float newValue = value.floatValue();
                springValue = newValue;
                final CircularProgressBar progress = getBinding().progress;
                final float fraction = newValue / 100.0f;
                final Integer newProgressColor = argbEvaluator.evaluate(fraction,
                        Integer.valueOf(progressColor), Integer.valueOf(getExpireColor()));
                Intrinsics.checkExpressionValueIsNotNull(newProgressColor, "argbEvaluator.evaluate(i\u2026ogressColor, expireColor)");
                progress.setProgressColor(newProgressColor);
                final TimerDisplay time = getBinding().time;
                final Integer newTextColor = argbEvaluator.evaluate(fraction,
                        Integer.valueOf(getTextColor()), Integer.valueOf(getExpireColor()));
                Intrinsics.checkExpressionValueIsNotNull(newTextColor, "argbEvaluator.evaluate(i\u2026, textColor, expireColor)");
                time.setTextColor(newTextColor);
                CircularTimerDisplay.this.invalidate();
                return Unit.INSTANCE;
            }
        }, new Function0<Float>() {
            @Override
            public Float invoke() {
                return springValue;
            }
        }, 0f, 4, null);
        // Creates a SpringForce if there is none, so the two calls below always have one to
        // configure.
        if (springAnimation.getSpring() == null) {
            springAnimation.setSpring(new SpringForce());
        }

        final SpringForce spring = springAnimation.getSpring();

        Intrinsics.checkExpressionValueIsNotNull(spring, "spring");

        spring.f(200.0f);
        spring.d(1.0f);
    }

    private final ViewCircularTimerBinding getBinding() {
        return (ViewCircularTimerBinding) bindingLazy.getValue();
    }
}
