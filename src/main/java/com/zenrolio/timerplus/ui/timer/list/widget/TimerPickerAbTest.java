/*
 * Timer duration picker built on BaseTimerPicker, with hour, minute and second NumberPickerView
 * wheels and a start button, all found by id in a layout chosen by styled attributes. The
 * constructor inflates that layout, applies a typeface and the plus-theme flag to the three
 * wheels, and then starts a background PickerUpdatesTask, at once if attached or on the first
 * attach. getValue_UwyO8pc combines the wheel positions as hours, minutes and seconds. Listener
 * setters wrap one callback per wheel, using indices 0, 1 and 2. The dispatcher, haptic feedback,
 * formatter and provider are injected through setters.
 */
package com.zenrolio.timerplus.ui.timer.list.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import attrs.Styleables;

import bj.g0_2;
import bj.j0_2;

import com.zenrolio.timerplus.commons.ui.widgets.NumberPickerView;

import fi.l_2;

import formatting.TimeComponentFormatter;

import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import lazyinit.LazyDelegates;

import platform.DispatcherProvider;
import platform.HapticFeedback;

import s0.a0_2;
import s0.i0_2;
import s0.t_2;

import timecomponents.TimeComponentsProvider;

import timerpicker.BaseTimerPicker;
import timerpicker.CenterClickListener;
import timerpicker.PickerUpdatesTask;
import timerpicker.ValueChangeListener;

import viewext.ViewExtensions;

import yg.p_2;

public final class TimerPickerAbTest extends BaseTimerPicker {
   public static final int DEFAULT_VALUE;
   /**
    * Field initializers run after the superclass constructor and before the constructor body, so
    * these delegates exist when the body first reads a wheel, which happens only after inflation.
    */
   public final ei.d_2 hourPicker$delegate = LazyDelegates.create(new TimerPickerAbTest$HourPickerFinder(this, com.zenrolio.timerplus.R.id.hour_picker));
   public DispatcherProvider dispatcherProvider;
   public HapticFeedback hapticFeedback;
   public final ei.d_2 minutePicker$delegate = LazyDelegates.create(new TimerPickerAbTest$MinutePickerFinder(this, com.zenrolio.timerplus.R.id.minute_picker));
   /**
    * Holds the update job started by launchUpdates, either in the constructor or by the attach
    * listener.
    */
   public j0_2<ei.k_2> pendingJob;
   /**
    * Keeps the last listener passed to setOnValueChangeListener, in addition to the per-wheel
    * wrappers.
    */
   public TimerPickerAbTest.OnDurationChangeListener onValueChangeListener;
   public final ei.d_2 secondPicker$delegate = LazyDelegates.create(new TimerPickerAbTest$SecondPickerFinder(this, com.zenrolio.timerplus.R.id.second_picker));
   public final ei.d_2 startButton$delegate = LazyDelegates.create(new TimerPickerAbTest$StartButtonFinder(this, com.zenrolio.timerplus.R.id.start_timer_button));
   public TimeComponentFormatter timeComponentFormatter;
   public TimeComponentsProvider timeComponentsProvider;

   static {
      DEFAULT_VALUE = 0;
      new TimerPickerAbTest.Companion(null);
   }

   public TimerPickerAbTest(Context context) {
      this(context, (AttributeSet)null, 0, 6, (qi.g_2)null);
      g0_2.g(context, "context");
   }

   public TimerPickerAbTest(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (qi.g_2)null);
      g0_2.g(context, "context");
   }

   public TimerPickerAbTest(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      g0_2.g(context, "context");
      int[] styleable = Styleables.timerPicker;
      // Styled attributes come from the XML attrs and defStyleAttr, with no default style
      // resource.
      TypedArray attributes = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0);
      g0_2.f(attributes, "obtainStyledAttributes(s…efStyleAttr, defStyleRes)");
      // Index 1 of Styleables.timerPicker supplies the layout resource, and index 0 supplies the
      // font.
      int layoutId = androidx.activity.result.d_2.f(attributes, 1);
      LayoutInflater inflater = LayoutInflater.from(this.getContext());
      View view = inflater.inflate(layoutId, this, true);
      g0_2.e(view);
      Typeface typeface = j0.g_2.a(context, androidx.activity.result.d_2.f(attributes, 0));
      g0_2.e(typeface);
      this.getHourPicker().setContentTextTypeface(typeface);
      this.getMinutePicker().setContentTextTypeface(typeface);
      this.getSecondPicker().setContentTextTypeface(typeface);
      // The flag is resolved from the theme, following references, rather than from the view's
      // attributes.
      TypedValue value = new TypedValue();
      context.getTheme().resolveAttribute(com.zenrolio.timerplus.R.attr.isPlusTheme, value, true);
      boolean plusTheme;
      // A boolean true resolves to data -1. False, or an attribute that is absent and leaves data
      // at 0, selects the non-plus look.
      if(value.data == -1) {
         plusTheme = true;
      } else {
         plusTheme = false;
      }

      this.getHourPicker().setPlusTheme(plusTheme);
      this.getMinutePicker().setPlusTheme(plusTheme);
      this.getSecondPicker().setPlusTheme(plusTheme);
      // Recycled only after the last read from the array; reading it after this point is not
      // allowed.
      attributes.recycle();
      WeakHashMap<View, i0_2> animators = a0_2.a;
      // Start the updates now if attached, otherwise once the view gets attached.
      if(a0_2.g_2.b(this)) {
         this.pendingJob = launchUpdates(this);
      } else {
         this.addOnAttachStateChangeListener(new TimerPickerAbTest$AttachStateListener(this, this));
      }

   }

   // Constructor for Kotlin default arguments; the mask marks which arguments take defaults.
   public TimerPickerAbTest(Context context, AttributeSet attrs, int defStyleAttr, int mask, qi.g_2 marker) {
      // For example, mask 6 replaces attrs with null and defStyleAttr with 0, while mask 4
      // replaces only defStyleAttr.
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   /**
    * Reads the dispatcher provider when called, so dispatcherProvider must already be set, or
    * getDispatcherProvider throws. The PickerUpdatesTask runs on the background dispatcher within
    * the view's lifecycle scope.
    */
   public static final j0_2 launchUpdates(TimerPickerAbTest picker) {
      Objects.requireNonNull(picker);
      return p_2.f(ViewExtensions.lifecycleScope(picker), picker.getDispatcherProvider().background(), 0, new PickerUpdatesTask(picker, null), 2, null);
   }

   /**
    * Each wheel's positions start at 0, so a wheel's value is an index into values. The upper
    * bound is taken from fi.l_2.c(values).
    */
   public static final void setPickerValues(TimerPickerAbTest picker, NumberPickerView view, List values) {
      Objects.requireNonNull(picker);
      view.setItems(values, true);
      view.setMinValue(0);
      view.setMaxValue(l_2.c(values));
   }

   public final DispatcherProvider getDispatcherProvider() {
      DispatcherProvider provider = this.dispatcherProvider;
      if(provider == null) {
         g0_2.p("dispatcherProvider");
         throw null;
      }

      return provider;
   }

   public final HapticFeedback getHapticFeedback() {
      HapticFeedback feedback = this.hapticFeedback;
      if(feedback == null) {
         g0_2.p("hapticFeedback");
         throw null;
      }

      return feedback;
   }

   public final NumberPickerView getHourPicker() {
      return (NumberPickerView)this.hourPicker$delegate.getValue();
   }

   public final NumberPickerView getMinutePicker() {
      return (NumberPickerView)this.minutePicker$delegate.getValue();
   }

   public final NumberPickerView getSecondPicker() {
      return (NumberPickerView)this.secondPicker$delegate.getValue();
   }

   public final ImageButton getStartButton() {
      return (ImageButton)this.startButton$delegate.getValue();
   }

   public final TimeComponentFormatter getTimeComponentFormatter() {
      TimeComponentFormatter formatter = this.timeComponentFormatter;
      if(formatter == null) {
         g0_2.p("timeComponentFormatter");
         throw null;
      }

      return formatter;
   }

   public final TimeComponentsProvider getTimeComponentsProvider() {
      TimeComponentsProvider provider = this.timeComponentsProvider;
      if(provider == null) {
         g0_2.p("timeComponentsProvider");
         throw null;
      }

      return provider;
   }

   public final long getValue_UwyO8pc() {
      aj.a_2.a_3 companion = aj.a_2.o;
      // The three wheel positions are tagged with the HOURS, MINUTES and SECONDS units and
      // combined pairwise with aj.a_2.C: hours with minutes first, then that result with seconds.
      return aj.a_2.C(aj.a_2.C(p_2.y(this.getHourPicker().getValue(), aj.c_2.HOURS),
              p_2.y(this.getMinutePicker().getValue(), aj.c_2.MINUTES)),
              p_2.y(this.getSecondPicker().getValue(), aj.c_2.SECONDS));
   }

   public final void setDispatcherProvider(DispatcherProvider provider) {
      g0_2.g(provider, "<set-?>");
      this.dispatcherProvider = provider;
   }

   public final void setHapticFeedback(HapticFeedback feedback) {
      g0_2.g(feedback, "<set-?>");
      this.hapticFeedback = feedback;
   }

   public final void setOnTimeClickListener(TimerPickerAbTest.OnTimeClickListener listener) {
      g0_2.g(listener, "listener");
      // Indices 0, 1 and 2 tell the shared listener whether the hour, minute or second wheel was
      // clicked.
      this.getHourPicker().setOnCenterClickListener(new CenterClickListener(listener, 0));
      this.getMinutePicker().setOnCenterClickListener(new CenterClickListener(listener, 1));
      this.getSecondPicker().setOnCenterClickListener(new CenterClickListener(listener, 2));
   }

   public final void setOnValueChangeListener(TimerPickerAbTest.OnDurationChangeListener listener) {
      g0_2.g(listener, "listener");
      // The same listener is stored and also wrapped three times, each wrapper carrying this
      // picker and its wheel index.
      this.onValueChangeListener = listener;
      this.getHourPicker().addOnValueChangeListener(new ValueChangeListener(listener, this, 0));
      this.getMinutePicker().addOnValueChangeListener(new ValueChangeListener(listener, this, 1));
      this.getSecondPicker().addOnValueChangeListener(new ValueChangeListener(listener, this, 2));
   }

   public final void setTimeComponentFormatter(TimeComponentFormatter formatter) {
      g0_2.g(formatter, "<set-?>");
      this.timeComponentFormatter = formatter;
   }

   public final void setTimeComponentsProvider(TimeComponentsProvider provider) {
      g0_2.g(provider, "<set-?>");
      this.timeComponentsProvider = provider;
   }

   public final void setValue_LRDsOJo(long value) {
      // The value is not applied here. A SetValueRunnable is handed to t_2.a, and that runnable
      // later launches the SetValueTask.
      t_2.a(this, new TimerPickerAbTest$SetValueRunnable(this, this, value));
   }

   /**
    * Instantiated once in the static initializer; it holds no state.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(qi.g_2 marker) {
         this();
      }
   }

   public interface OnDurationChangeListener {
      /**
       * Receives the picker's duration as a single long.
       */
      void onValueChange(long value);
   }

   public interface OnTimeClickListener {
   }
}
