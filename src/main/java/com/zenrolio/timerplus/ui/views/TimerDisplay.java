/*
 * Timer readout built from the view_item_timer layout, which the constructor inflates into this
 * layout and a lazy binding later looks up. setValue splits a count of seconds into hours, minutes
 * and seconds text, and shows a minus sign for negative values. setTextColor paints all digits and
 * both delimiter images with one color. setExpired drives a lazily created spring on the view's
 * alpha: the expired run pulses it between 0.3 and 1.0, and the normal run settles it back at 1.0.
 */
package com.zenrolio.timerplus.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.zenrolio.timerplus.common.time.DurationFormatter;
import com.zenrolio.timerplus.common.time.TimeParts;
import com.zenrolio.timerplus.databinding.ViewItemTimerBinding;

import common.android.ktx.core.animation.SpringAnimations;
import common.android.ktx.core.lazy.LazyUtils;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.TimeUnit;

public final class TimerDisplay extends ConstraintLayout {

    static {
        new Companion(null);
    }

    private final Lazy binding;
    /**
     * Passed to createSpring when the spring is built, and reused as the stiffness of the expired
     * animation; the spring initializer reads it through the static getInitialValue accessor.
     */
    private final float initialValue;
    private final Lazy spring;

    public TimerDisplay(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public static final float getInitialValue(TimerDisplay timerDisplay) {
        return timerDisplay.initialValue;
    }

    private final void animateToExpired() {
        // Does nothing while any run is in progress, including a return to normal, so repeated
        // calls with true do not restart the pulse.
        if (!getSpring().isRunning()) {
            SpringAnimation spring = getSpring();
            // The animation may carry no SpringForce yet; one is created so the settings below
            // have a target.
            if (spring.getSpring() == null) {
                spring.setSpring(new SpringForce());
            }
            SpringForce force = spring.getSpring();
            Intrinsics.checkExpressionValueIsNotNull(force, "spring");
            force.setFinalPosition(getExpireAnimationSpringCenter());
            // Zero damping makes the spring oscillate without settling. The center 0.65 lies
            // midway between the 0.3 and 1.0 alpha limits, so a swing from alpha 1.0 with no
            // starting velocity dips to 0.3 and comes back.
            force.setDampingRatio(0.0f);
            force.setStiffness(initialValue);
            spring.start();
        }
    }

    private final void animateToNormal() {
        SpringAnimation spring = getSpring();
        if (spring.getSpring() == null) {
            spring.setSpring(new SpringForce());
        }
        SpringForce force = spring.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(force, "spring");
        // Damping ratio 1 removes the oscillation, so alpha moves to 1.0 without overshoot;
        // stiffness stays whatever was set last.
        force.setDampingRatio(1.0f);
        // animateToFinalPosition starts the spring if it is idle or retargets a running pulse, so
        // the expired oscillation ends here.
        spring.animateToFinalPosition(1.0f);
    }

    private final ViewItemTimerBinding getBinding() {
        return (ViewItemTimerBinding) binding.getValue();
    }

    private final float getExpireAnimationSpringCenter() {
        return 0.65f;
    }

    private final SpringAnimation getSpring() {
        return (SpringAnimation) spring.getValue();
    }

    /**
     * Reads the hours text as the shared color, since setTextColor writes the same value to every
     * part.
     */
    public final int getTextColor() {
        TextView textView = getBinding().hours;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.hours");
        return textView.getCurrentTextColor();
    }

    public final void setExpired(boolean value) {
        if (value) {
            animateToExpired();
        } else if (!value) {
            animateToNormal();
        }
    }

    public final void setTextColor(int value) {
        ViewItemTimerBinding binding = getBinding();
        binding.hours.setTextColor(value);
        binding.minutes.setTextColor(value);
        binding.seconds.setTextColor(value);
        binding.minus.setTextColor(value);
        // The delimiters are images, so they take the color as a tint list rather than a text
        // color.
        ImageView imageView = binding.hourMinuteDelimiter;
        Intrinsics.checkExpressionValueIsNotNull(imageView, "hourMinuteDelimiter");
        ColorStateList tint = ColorStateList.valueOf(value);
        Intrinsics.checkExpressionValueIsNotNull(tint, "ColorStateList.valueOf(this)");
        ImageViewCompat.setImageTintList(imageView, tint);
        ImageView imageView2 = binding.minuteSecondDelimiter;
        Intrinsics.checkExpressionValueIsNotNull(imageView2, "minuteSecondDelimiter");
        ColorStateList tint2 = ColorStateList.valueOf(value);
        Intrinsics.checkExpressionValueIsNotNull(tint2, "ColorStateList.valueOf(this)");
        ImageViewCompat.setImageTintList(imageView2, tint2);
    }

    public final void setValue(long value) {
        // value is read as a count of seconds.
        TimeParts parts = DurationFormatter.toTimeParts(value, TimeUnit.SECONDS);
        long hours = parts.getHours();
        long minutes = parts.getMinutes();
        long seconds = parts.getSeconds();
        boolean negative = parts.isNegative();
        View view = getBinding().minus;
        Intrinsics.checkExpressionValueIsNotNull(view, "binding.minus");
        // 0 is View.VISIBLE and 8 is View.GONE; GONE also frees the minus sign's space in the
        // layout.
        view.setVisibility(negative ? 0 : 8);
        TextView textView = getBinding().hours;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.hours");
        textView.setText(DurationFormatter.formatPart(hours));
        TextView textView2 = getBinding().minutes;
        Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.minutes");
        textView2.setText(DurationFormatter.formatPart(minutes));
        TextView textView3 = getBinding().seconds;
        Intrinsics.checkExpressionValueIsNotNull(textView3, "binding.seconds");
        textView3.setText(DurationFormatter.formatPart(seconds));
    }

    public TimerDisplay(Context context) {
        this(context, null, 0, 6, null);
    }

    public TimerDisplay(Context context, AttributeSet attr) {
        this(context, attr, 0, 4, null);
    }

    public TimerDisplay(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The binding is lazy because the children it looks up exist only after the inflate below;
        // accessing it earlier would fail to find them.
        binding = LazyUtils.lazy(new TimerDisplay$BindingInitializer(this));
        initialValue = 120.0f;
        final class SpringInitializer extends Lambda implements Function0<SpringAnimation> {

            @Override
            public final SpringAnimation invoke() {
                TimerDisplay timerDisplay = TimerDisplay.this;
                DynamicAnimation.ViewProperty alpha = DynamicAnimation.ALPHA;
                Intrinsics.checkExpressionValueIsNotNull(alpha, "SpringAnimation.ALPHA");
                SpringAnimation animation = SpringAnimations.createSpring(timerDisplay, alpha, TimerDisplay.getInitialValue(TimerDisplay.this), 0.0f, null, 12, null);
                // Alpha is clamped to 0.3 through 1.0, so the pulse never fully hides the readout.
                animation.setMinValue(0.3f);
                animation.setMaxValue(1.0f);
                return animation;
            }

            public SpringInitializer() {
                super(0);
            }
        }
        spring = LazyUtils.lazy((Function0) new SpringInitializer());
        // attachToRoot is true, so the layout's children are added to this view, where the binding
        // finds them; a null result is turned into a NullPointerException.
        View view = LayoutInflater.from(getContext()).inflate(com.zenrolio.timerplus.R.layout.view_item_timer, this, true);
        if (view == null) {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
