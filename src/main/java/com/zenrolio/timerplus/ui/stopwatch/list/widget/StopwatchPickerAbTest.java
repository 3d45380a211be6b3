/*
 * Stopwatch display widget built on BaseStopwatchPicker. It inflates view_stopwatch_abtest into
 * itself, reaches its children through a ViewStopwatchAbtestBinding, and exposes five buttons
 * through delegates created in the constructor. setTime_LRDsOJo splits a time into components with
 * the injected TimeComponentsProvider and writes each formatted part into its text view, hiding
 * the hours row when hours is zero. updateButtonVisibility swaps the control and settings groups
 * in portrait and toggles the lap and reset buttons otherwise. The provider and formatter are set
 * from outside after construction, and reading either one before it is set ends in an exception.
 */
package com.zenrolio.timerplus.ui.stopwatch.list.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import bj.g0_2;

import com.zenrolio.timerplus.commons.ui.widgets.percent.PercentPaddingImageButton;
import com.zenrolio.timerplus.databinding.ViewStopwatchAbtestBinding;
import com.google.android.material.button.MaterialButton;

import ei.d_2;

import formatting.TimeComponentFormatter;
import formatting.TimeComponentFormatterImpl;

import java.util.Objects;

import lazyinit.LazyDelegates;

import qi.b0_2;
import qi.l_2;
import qi.v_2;

import stopwatchpicker.BaseStopwatchPicker;

import timecomponents.TimeComponents;
import timecomponents.TimeComponentsProvider;

import viewext.ViewExtensions;

import xi.i_2;

public final class StopwatchPickerAbTest extends BaseStopwatchPicker {
   /**
    * A one-entry table describing the "binding" property. It is passed to bindingDelegate on every
    * binding read.
    */
   public static final i_2[] delegatedProperties;
   /**
    * The factory captures this view, so the binding it produces is bound to the picker itself.
    */
   public final ti.b_2 bindingDelegate = ViewExtensions.viewBinding(this, new StopwatchPickerAbTest$BindingFactory(this));
   /**
    * Each button delegate is filled in the constructor from a getter that reads that button out of
    * the binding. These fields stay null until that constructor code runs.
    */
   public final d_2 lapButton$delegate;
   public final d_2 playButton$delegate;
   public final d_2 resetButton$delegate;
   public final d_2 settingsButton$delegate;
   public final d_2 startButton$delegate;
   /**
    * Neither of these fields has a default. Both must be set through their setters before
    * setTime_LRDsOJo is called.
    */
   public TimeComponentsProvider timeComponentsProvider;
   public TimeComponentFormatter timeComponentFormatter;

   static {
      i_2[] properties = new i_2[1];
      // The property reference records the owning class, the property name and its JVM getter
      // signature.
      v_2 bindingProperty = new v_2(StopwatchPickerAbTest.class, "binding", "getBinding()Lcom/zenrolio/timerplus/databinding/ViewStopwatchAbtestBinding;", 0);
      Objects.requireNonNull(b0_2.a);
      properties[0] = bindingProperty;
      delegatedProperties = properties;
   }

   private final ViewStopwatchAbtestBinding getBinding() {
      // Resolves the binding through the delegate on each call, using the single property entry.
      return (ViewStopwatchAbtestBinding)this.bindingDelegate.a(this, delegatedProperties[0]);
   }

   public final PercentPaddingImageButton getLapButton() {
      return (PercentPaddingImageButton)this.lapButton$delegate.getValue();
   }

   public final MaterialButton getPlayButton() {
      return (MaterialButton)this.playButton$delegate.getValue();
   }

   public final PercentPaddingImageButton getResetButton() {
      return (PercentPaddingImageButton)this.resetButton$delegate.getValue();
   }

   public final PercentPaddingImageButton getSettingsButton() {
      return (PercentPaddingImageButton)this.settingsButton$delegate.getValue();
   }

   public final PercentPaddingImageButton getStartButton() {
      return (PercentPaddingImageButton)this.startButton$delegate.getValue();
   }

   /**
    * Throws rather than returning null when no formatter has been set, either inside g0_2.p or at
    * the throw that follows it.
    */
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

   /**
    * For example, components of 0 h, 5 min, 7 s and 250 ms hide the hours row and leave its text
    * untouched, then write the formatted 5, 7 and 250. With 2 hours, the row is shown and the
    * hours text is formatted from 2.
    */
   public final void setTime_LRDsOJo(long time) {
      TimeComponents components = this.getTimeComponentsProvider().getComponents(time);
      long hours = components.hours;
      int minutes = components.minutes;
      int seconds = components.seconds;
      int millis = components.millis;
      View hoursView = this.getBinding().hoursView;
      g0_2.f(hoursView, "binding.hoursView");
      int hasHours;
      // Any positive hours count shows the row; zero or a negative value hides it.
      if(hours > 0L) {
         hasHours = 1;
      } else {
         hasHours = 0;
      }

      byte visibility;
      if(hasHours != 0) {
         // 0 is View.VISIBLE and 8 is View.GONE, so a hidden hours row also gives up its layout
         // space.
         visibility = 0;
      } else {
         visibility = 8;
      }

      hoursView.setVisibility(visibility);
      if(hours > 0L) {
         // The hours text is only rewritten when hours is positive, so a hidden row keeps its last
         // text. The long is narrowed to int before formatting. Each formatter call casts to
         // TimeComponentFormatterImpl, so any other formatter implementation throws
         // ClassCastException here.
         this.getBinding().hours.setText(((TimeComponentFormatterImpl)this.getTimeComponentFormatter()).format((int)hours));
      }

      this.getBinding().minutes.setText(((TimeComponentFormatterImpl)this.getTimeComponentFormatter()).format(minutes));
      this.getBinding().seconds.setText(((TimeComponentFormatterImpl)this.getTimeComponentFormatter()).format(seconds));
      this.getBinding().millis.setText(((TimeComponentFormatterImpl)this.getTimeComponentFormatter()).format(millis));
   }

   public final void setTimeComponentFormatter(TimeComponentFormatter formatter) {
      g0_2.g(formatter, "<set-?>");
      this.timeComponentFormatter = formatter;
   }

   public final void setTimeComponentsProvider(TimeComponentsProvider provider) {
      g0_2.g(provider, "<set-?>");
      this.timeComponentsProvider = provider;
   }

   /**
    * For example, running in portrait shows controlButtons and makes settingsButtons INVISIBLE
    * (4), which keeps their space. In landscape, running shows both lap and reset; when not
    * running, both are GONE.
    */
   public final void updateButtonVisibility(boolean running) {
      Context context = this.getContext();
      g0_2.f(context, "context");
      Resources resources = context.getResources();
      g0_2.f(resources, "resources");
      Configuration configuration = resources.getConfiguration();
      g0_2.f(configuration, "configuration");
      boolean portrait;
      // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Landscape and undefined orientations
      // both take the else branch.
      if(configuration.orientation == 1) {
         portrait = true;
      } else {
         portrait = false;
      }

      if(portrait) {
         View buttons = this.getBinding().controlButtons;
         // Either button group may be null in the binding, and a null group is skipped rather than
         // dereferenced.
         if(buttons != null) {
            byte controlsVisibility;
            if(running) {
               controlsVisibility = 0;
            } else {
               controlsVisibility = 4;
            }

            buttons.setVisibility(controlsVisibility);
         }

         buttons = this.getBinding().settingsButtons;
         if(buttons != null) {
            byte settingsVisibility;
            if(running) {
               settingsVisibility = 4;
            } else {
               settingsVisibility = 0;
            }

            buttons.setVisibility(settingsVisibility);
         }
      } else {
         View button = (View)this.getLapButton();
         g0_2.f(button, "lapButton");
         byte visibility;
         if(running) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         button.setVisibility(visibility);
         button = (View)this.getResetButton();
         g0_2.f(button, "resetButton");
         boolean showReset;
         if(running) {
            showReset = true;
         } else {
            showReset = false;
         }

         // showReset always equals running, so reset follows the same rule as lap.
         if(showReset) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         button.setVisibility(visibility);
      }

   }

   // Constructor for Kotlin default arguments; the mask marks which arguments take defaults.
   public StopwatchPickerAbTest(Context context, AttributeSet attrs, int defStyleAttr, int mask, qi.g_2 marker) {
      // For example, mask 6 sets bits 2 and 4, replacing attrs with null and defStyleAttr with 0.
      // Mask 4 replaces only defStyleAttr.
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public StopwatchPickerAbTest(Context context, AttributeSet attrs, int defStyleAttr) {
      // The superclass constructor runs first, then the button delegates are created, and then the
      // layout is inflated. The getters only read the binding when invoked, so creating them
      // before inflation works as long as no button is read before the layout is in place.
      super(context, attrs, defStyleAttr);
      g0_2.g(context, "context");
      final class StartButtonGetter extends l_2 implements pi.a_2 {
         @Override
         public Object a() {
            return StopwatchPickerAbTest.bindingOf(StopwatchPickerAbTest.this).startButton;
         }

         public StartButtonGetter() {
            super(0);
         }
      }
      this.startButton$delegate = LazyDelegates.create(new StartButtonGetter());
      final class ResetButtonGetter extends l_2 implements pi.a_2 {
         @Override
         public Object a() {
            return StopwatchPickerAbTest.bindingOf(StopwatchPickerAbTest.this).resetButton;
         }

         public ResetButtonGetter() {
            super(0);
         }
      }
      this.resetButton$delegate = LazyDelegates.create(new ResetButtonGetter());
      final class LapButtonGetter extends l_2 implements pi.a_2 {
         @Override
         public Object a() {
            return StopwatchPickerAbTest.bindingOf(StopwatchPickerAbTest.this).lapButton;
         }

         public LapButtonGetter() {
            super(0);
         }
      }
      this.lapButton$delegate = LazyDelegates.create(new LapButtonGetter());
      final class SettingsButtonGetter extends l_2 implements pi.a_2 {
         @Override
         public Object a() {
            return StopwatchPickerAbTest.bindingOf(StopwatchPickerAbTest.this).settingsButton;
         }

         public SettingsButtonGetter() {
            super(0);
         }
      }
      this.settingsButton$delegate = LazyDelegates.create(new SettingsButtonGetter());
      final class PlayButtonGetter extends l_2 implements pi.a_2 {
         @Override
         public Object a() {
            return StopwatchPickerAbTest.bindingOf(StopwatchPickerAbTest.this).playButton;
         }

         public PlayButtonGetter() {
            super(0);
         }
      }
      this.playButton$delegate = LazyDelegates.create(new PlayButtonGetter());
      LayoutInflater inflater = LayoutInflater.from(this.getContext());
      // With attachToRoot set to true, the layout's children are added to this view and the call
      // returns this view as the root.
      View view = inflater.inflate(com.zenrolio.timerplus.R.layout.view_stopwatch_abtest, this, true);
      g0_2.e(view);
   }

   public StopwatchPickerAbTest(Context context) {
      // Mask 6 means the null attrs and the 0 passed here are replaced by the defaults anyway.
      this(context, null, 0, 6, null);
      g0_2.g(context, "context");
   }

   public StopwatchPickerAbTest(Context context, AttributeSet attrs) {
      // Mask 4 keeps the given attrs and defaults only defStyleAttr to 0.
      this(context, attrs, 0, 4, null);
      g0_2.g(context, "context");
   }

   /**
    * Static accessor through which the local getter classes reach the private getBinding.
    */
   public static final ViewStopwatchAbtestBinding bindingOf(StopwatchPickerAbTest picker) {
      return picker.getBinding();
   }
}
