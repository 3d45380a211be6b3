/*
 * Shows a stopwatch reading split into hours, minutes, seconds and millis text fields, and exposes
 * the picker's start, reset and lap buttons. The constructor inflates view_stopwatch into this
 * view. The binding and each button are resolved lazily, so none is looked up until first asked
 * for. setTime is the only code path that changes the readout: it splits a millisecond count,
 * writes each part, and hides the hours group when there are no hours.
 */
package com.zenrolio.timerplus.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrolio.timerplus.common.time.DurationFormatter;
import com.zenrolio.timerplus.common.time.TimeParts;
import com.zenrolio.timerplus.databinding.ViewStopwatchBinding;
import com.zenrolio.timerplus.ui.views.percent.PercentPaddingImageButton;
import com.shared.android.extensions.lazy.LazyHelpers;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class StopwatchPicker extends ConstraintLayout {

    public StopwatchPicker(final Context context) {
        this(context, null, 0, 6, null);
    }

    public StopwatchPicker(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    /**
     * Fills in defaults like the other views' constructors: 6, from the one-argument form, nulls
     * attrs and zeroes the style; 4, from the two-argument form, zeroes only the style.
     */
    public StopwatchPicker(final Context context, final AttributeSet attrs, final int defStyleAttr,
                           final int defaultsMask, final DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    private final Lazy<ViewBinding> bindingLazy = LazyHelpers.lazy(new StopwatchBindingSupplier(this));

    /**
     * splitTime is told that the value is in milliseconds. Every call rewrites the minutes,
     * seconds and millis fields.
     */
    public final void setTime(final long value) {
        final TimeParts timeOf = DurationFormatter.splitTime(value, TimeUnit.MILLISECONDS);

        final long hours = timeOf.getHours();
        final long minutes = timeOf.getMinutes();
        final long seconds = timeOf.getSeconds();
        final long millis = timeOf.getMillis();

        final View hoursView = getBinding().hoursView;
        Intrinsics.checkExpressionValueIsNotNull(hoursView, "binding.hoursView");
        // 0 is View.VISIBLE and 8 is View.GONE, so with zero or fewer hours the hours group
        // collapses and takes no space. The hours text is not rewritten in that case and keeps its
        // last value until hours are positive again.
        hoursView.setVisibility(hours > 0L ? 0 : 8);

        if (hours > 0L) {
            final TextView hours2 = getBinding().hours;
            Intrinsics.checkExpressionValueIsNotNull(hours2, "binding.hours");
            hours2.setText(DurationFormatter.formatTimePart(hours));
        }

        final TextView minutes2 = getBinding().minutes;
        Intrinsics.checkExpressionValueIsNotNull(minutes2, "binding.minutes");
        minutes2.setText(DurationFormatter.formatTimePart(minutes));

        final TextView seconds2 = getBinding().seconds;
        Intrinsics.checkExpressionValueIsNotNull(seconds2, "binding.seconds");
        seconds2.setText(DurationFormatter.formatTimePart(seconds));

        final TextView millis2 = getBinding().millis;
        Intrinsics.checkExpressionValueIsNotNull(millis2, "binding.millis");
        millis2.setText(DurationFormatter.formatTimePart(millis));
    }

    /**
     * Each button is fetched through getBinding on its first getter call and then cached, so the
     * getters depend on the constructor's inflate having already run.
     */
    private final Lazy<PercentPaddingImageButton> startButtonLazy;
    private final Lazy<PercentPaddingImageButton> resetButtonLazy;
    private final Lazy<PercentPaddingImageButton> lapButtonLazy;

    public final PercentPaddingImageButton getStartButton() {
        return startButtonLazy.getValue();
    }

    public final PercentPaddingImageButton getResetButton() {
        return resetButtonLazy.getValue();
    }

    public final PercentPaddingImageButton getLapButton() {
        return lapButtonLazy.getValue();
    }

    public StopwatchPicker(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // These lambdas only capture this view. Building them before the inflate is allowed
        // because they run only when a getter is first called.
        startButtonLazy = LazyHelpers.lazy(new Function0<PercentPaddingImageButton>() {
            @Override
            public final PercentPaddingImageButton invoke() {
                return getBinding().startButton;
            }
        });
        resetButtonLazy = LazyHelpers.lazy(new Function0<PercentPaddingImageButton>() {
            @Override
            public final PercentPaddingImageButton invoke() {
                return getBinding().resetButton;
            }
        });
        lapButtonLazy = LazyHelpers.lazy(new Function0<PercentPaddingImageButton>() {
            @Override
            public final PercentPaddingImageButton invoke() {
                return getBinding().lapButton;
            }
        });

        // Inflates view_stopwatch as children of this view; the lazy binding binds to these
        // children on first use.
        if (LayoutInflater.from(this.getContext())
                .inflate(com.zenrolio.timerplus.R.layout.view_stopwatch, this, true) == null) {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    private ViewStopwatchBinding getBinding() {
        return (ViewStopwatchBinding) bindingLazy.getValue();
    }
}
