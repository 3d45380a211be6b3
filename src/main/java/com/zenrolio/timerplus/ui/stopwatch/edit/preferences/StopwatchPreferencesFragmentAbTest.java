/*
 * Shows the stopwatch advanced settings: a warm-up row, a progress alerts row and a save button,
 * backed by a StopwatchEditViewModel resolved from the parent fragment's store. onViewCreated runs
 * setupViews first, turning clicks into flows that open the warm-up picker, route progress alerts
 * to settings or an upgrade offer, and launch the save task. bindViewModel then collects warm-up
 * time, alert state and alert toggles. The picked time returns through a fragment result listener
 * keyed by the request string used to show the picker. The four service fields must be set before
 * the view is created.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import services.HapticFeedback;
import services.Logger;

import concurrency.Checks;
import concurrency.FlowLauncher;
import concurrency.RunningJob;

import com.zenrolio.timerplus.R;
import com.zenrolio.timerplus.commons.ui.widgets.preference.CheckedPreferenceItem;
import com.zenrolio.timerplus.databinding.FragmentStopwatchPreferencesAbtestBinding;
import com.zenrolio.timerplus.ui.stopwatch.edit.StopwatchEditViewModel;
import com.google.android.material.button.MaterialButton;

import streams.ActionStream;
import streams.StateStream;
import streams.StateStreamView;

import editing.LifecycleFlows;
import editing.SaveSettingsTask;

import base.BaseFragment;

import java.util.Objects;

import functions.Func2;

import reflection.ArityLambda;
import reflection.ConstructorMarker;
import reflection.PropertyRef;
import reflection.ReflectionSupport;

import toolbar.ToolbarConfig;

@Keep
public final class StopwatchPreferencesFragmentAbTest extends BaseFragment {
  public static final Companion Companion;
  private static final String KEY_REQUEST_PICK_WARM_UP = "KEY_REQUEST_PICK_INTERVAL";
  /**
   * Property metadata for the binding delegate; index 0 describes the binding property and is
   * passed to getValue in getBinding.
   */
  public static final meta.PropertyInfo[] $$delegatedProperties;
  /**
   * Service fields are filled through the setters below; each getter throws while its field is
   * still null.
   */
  public HapticFeedback hapticFeedback;
  public inapp.InAppController inAppController;
  public Logger logger;
  public formatting.TimeFormatter timeFormatter;
  /**
   * Resolves this fragment's view binding whenever getBinding is called.
   */
  private final delegation.ReadOnlyDelegate bindingDelegate;
  /**
   * Lazily resolves the view model on the first getViewModel call.
   */
  private final core.LazyValue viewModelDelegate;

  public static final class Companion {
    public Companion() {
    }

    public Companion(ConstructorMarker defaultConstructorMarker) {
    }
  }

  static {
    // Builds the single property reference that getBinding hands to the delegate.
    meta.PropertyInfo[] properties = new meta.PropertyInfo[]{new PropertyRef(StopwatchPreferencesFragmentAbTest.class, "binding", "getBinding()Lcom/zenrolio/timerplus/databinding/FragmentStopwatchPreferencesAbtestBinding;", 0)};
    Objects.requireNonNull(ReflectionSupport.factory);
    $$delegatedProperties = properties;
    Companion = new StopwatchPreferencesFragmentAbTest.Companion(null);
  }

  public StopwatchPreferencesFragmentAbTest() {
    // This layout is the view that the binding delegate later binds.
    super(R.layout.fragment_stopwatch_preferences_abtest);
    // The binding class is bound reflectively through ReflectionBinder, which is wrapped in
    // FragmentBindingAdapter to fit the delegate's one-argument function type.
    bindingDelegate = bindingdelegates.ViewBindingDelegates.viewBinding(this, new FragmentBindingAdapter(new binders.ReflectionBinder<>(FragmentStopwatchPreferencesAbtestBinding.class)));
    // The view model is shared with the parent fragment.
    final class ParentFragmentProvider extends ArityLambda implements functions.Func0 {
      @Override
      public Object invoke() {
        // requireParentFragment throws if this fragment is not nested, so the view model cannot be
        // resolved without a parent fragment.
        Fragment fragment = StopwatchPreferencesFragmentAbTest.this.requireParentFragment();
        Checks.checkNotNullValue(fragment, "requireParentFragment()");
        return fragment;
      }

      public ParentFragmentProvider() {
        super(0);
      }
    }
    final ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider();
    // Both producers call the same parent provider, so the store and the default factory come from
    // one parent fragment; nothing is resolved until getViewModel is first called.
    viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, ReflectionSupport.classOf(StopwatchEditViewModel.class), new ViewModelStoreOwnerProducer(parentFragmentProvider), new ViewModelFactoryProducer(parentFragmentProvider, this));
  }

  // Lets the warm-up collector reach the private setter.
  public static final void accessSetTimeValue(StopwatchPreferencesFragmentAbTest fragment, CheckedPreferenceItem item, long time) {
    // Takes the raw long form of a TimeSpan, the same form that WarmUpTimeCollector holds.
    fragment.setTimeValue(item, time);
  }

  /**
   * Sets the toolbar and starts three collectors on the view lifecycle owner; only the last job,
   * the alert-toggle collector, is returned, and onViewCreated ignores it.
   */
  private final RunningJob bindViewModel() {
    StopwatchEditViewModel viewModel = getViewModel();
    // Renders a ProgressAlertsState into the progress alerts row as a checked state and a summary
    // text.
    @suspension.DebugInfo(c = "com.zenrolio.timerplus.ui.stopwatch.edit.preferences.StopwatchPreferencesFragmentAbTest$bindViewModel$1$2", f = "StopwatchPreferencesFragmentAbTest.kt", l = {}, m = "invokeSuspend")
    final class AlertsSummaryUpdater extends suspension.SuspendBlock implements Func2 {
      // ProgressAlertsState of the emission being handled; each emission gets a fresh instance.
      public Object state;

      public AlertsSummaryUpdater(continuations.ResumeHandle<? super AlertsSummaryUpdater> continuation) {
        super(2, (continuations.ResumeHandle) continuation);
      }

      @Override
      public Object invoke(Object value, Object value2) {
        alertsettings.ProgressAlertsState alertsState = (alertsettings.ProgressAlertsState) value;
        continuations.ResumeHandle continuation = (continuations.ResumeHandle) value2;
        // A new instance per emission keeps one emission's state out of the next; it runs to
        // completion at once because its body never suspends.
        AlertsSummaryUpdater alertsSummaryUpdater = new AlertsSummaryUpdater(continuation);
        alertsSummaryUpdater.state = alertsState;
        core.UnitValue unit = core.UnitValue.INSTANCE;
        alertsSummaryUpdater.invokeSuspend(unit);
        return unit;
      }

      @Override
      public final continuations.ResumeHandle<core.UnitValue> create(Object value, continuations.ResumeHandle<?> continuation) {
        final AlertsSummaryUpdater alertsSummaryUpdater = new AlertsSummaryUpdater((continuations.ResumeHandle) continuation);
        alertsSummaryUpdater.state = value;
        return (continuations.ResumeHandle<core.UnitValue>) (continuations.ResumeHandle) alertsSummaryUpdater;
      }

      @Override
      public final Object invokeSuspend(Object result) {
        support.KotlinHelpers.throwOnFailure(result);
        final Object obj = this.state;
        CheckedPreferenceItem alerts = StopwatchPreferencesFragmentAbTest.this.getBinding().progressAlerts;
        // The checked state mirrors the enabled flag only; the sound and vibration flags shape
        // only the summary.
        alerts.setChecked(((alertsettings.ProgressAlertsState) obj).enabled);
        CheckedPreferenceItem progressAlerts = StopwatchPreferencesFragmentAbTest.this.getBinding().progressAlerts;
        StopwatchPreferencesFragmentAbTest stopwatchFragment = StopwatchPreferencesFragmentAbTest.this;
        StringBuilder builder = new StringBuilder();
        // For example, enabled with sound and vibration gives the sound string, ", ", then the
        // vibration string. Enabled with only vibration gives just the vibration string. Disabled
        // gives the off string whatever the other flags hold.
        if (!((alertsettings.ProgressAlertsState) obj).enabled) {
          builder.append(stopwatchFragment.getString(R.string.settings_off));
        }
        else {
          if (((alertsettings.ProgressAlertsState) obj).sound) {
            builder.append(stopwatchFragment.getString(R.string.localization_sound));
          }
          // The separator is added only when both parts are present, so a single part never
          // carries a trailing comma.
          if (((alertsettings.ProgressAlertsState) obj).sound) {
            if (((alertsettings.ProgressAlertsState) obj).vibration) {
              builder.append(", ");
            }
          }
          if (((alertsettings.ProgressAlertsState) obj).vibration) {
            builder.append(stopwatchFragment.getString(R.string.preferences_vibration));
          }
        }
        // Enabled with neither sound nor vibration leaves the summary as an empty string.
        String string = builder.toString();
        Checks.checkNotNullValue(string, "StringBuilder().apply(builderAction).toString()");
        progressAlerts.setSummary(string);
        return core.UnitValue.INSTANCE;
      }
    }
    // Publishes this screen's title and close icon through the view model's toolbar.
    getViewModel().toolbar.update(new ToolbarConfig(R.string.stopwatch_advanced, R.drawable.ic_close));
    StateStream<durations.TimeSpan> timePreference = viewModel.warmUpTime;
    WarmUpTimeCollector warmUpTimeCollector = new WarmUpTimeCollector(this, null);
    // Each warm-up time emission goes to WarmUpTimeCollector, which fills the warm-up row.
    final ActionStream warmUpFlow = new ActionStream(timePreference, warmUpTimeCollector);
    LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
    Checks.checkNotNullValue(lifecycleOwner, "viewLifecycleOwner");
    // Every collector in this method is gated on the STARTED state of the view lifecycle owner.
    Lifecycle.State state = Lifecycle.State.STARTED;
    FlowLauncher.launchIn(LifecycleFlows.flowWithLifecycle(lifecycleOwner, "lifecycleOwner.lifecycle", warmUpFlow, state), scopes.Scopes.lifecycleScope(lifecycleOwner));
    // Wraps the progress alerts state so that AlertsSummaryUpdater receives ProgressAlertsState
    // values.
    StateStreamView alertState = new StateStreamView(viewModel.progressAlerts);
    final AlertsSummaryUpdater alertsSummaryUpdater = new AlertsSummaryUpdater(null);
    final ActionStream summaryFlow = new ActionStream(alertState, alertsSummaryUpdater);
    LifecycleOwner lifecycleOwner2 = getViewLifecycleOwner();
    FlowLauncher.launchIn(lifecycles.ViewLifecycleFlows.flowWithViewLifecycle(lifecycleOwner2, "viewLifecycleOwner", "lifecycleOwner.lifecycle", summaryFlow, state), scopes.Scopes.lifecycleScope(lifecycleOwner2));

    final AlertsToggleCollector alertsToggleCollector = new AlertsToggleCollector(viewModel, null);
    // Feeds alert toggle values back to the view model through AlertsToggleCollector.
    final ActionStream toggleFlow = new ActionStream(viewModel.alertsToggle, alertsToggleCollector);
    LifecycleOwner lifecycleOwner3 = getViewLifecycleOwner();
    return FlowLauncher.launchIn(lifecycles.ViewLifecycleFlows.flowWithViewLifecycle(lifecycleOwner3, "viewLifecycleOwner", "lifecycleOwner.lifecycle", toggleFlow, state), scopes.Scopes.lifecycleScope(lifecycleOwner3));
  }

  final FragmentStopwatchPreferencesAbtestBinding getBinding() {
    // The cast targets the layout's binding class; the property metadata in slot 0 identifies the
    // binding property to the delegate.
    return (FragmentStopwatchPreferencesAbtestBinding)bindingDelegate.getValue(this, $$delegatedProperties[0]);
  }

  private final StopwatchEditViewModel getViewModel() {
    // The first call fetches or creates the view model in the parent fragment's store; later calls
    // reuse the lazy value.
    return (StopwatchEditViewModel)viewModelDelegate.getValue();
  }

  /**
   * The summary shows the formatted time, and the row is checked only when TimeSpan.isPositive
   * accepts the value. Because of the cast, the injected formatter must be a TimeFormatterImpl.
   */
  private final void setTimeValue(CheckedPreferenceItem $this$setTimeValue, long time) {
    $this$setTimeValue.setSummary(((formatting.TimeFormatterImpl) getTimeFormatter()).format(time));
    $this$setTimeValue.setChecked(durations.TimeSpan.isPositive(time));
  }

  /**
   * Wires the warm-up, progress alerts and save controls; returns the save button's collector job,
   * which onViewCreated ignores.
   */
  private final RunningJob setupViews() {
    // Runs on each progress alerts click; the click value itself is ignored.
    @suspension.DebugInfo(c = "com.zenrolio.timerplus.ui.stopwatch.edit.preferences.StopwatchPreferencesFragmentAbTest$setupViews$1$5", f = "StopwatchPreferencesFragmentAbTest.kt", l = {}, m = "invokeSuspend")
    final class ProgressAlertsClickHandler extends suspension.SuspendBlock implements Func2 {
      public ProgressAlertsClickHandler(continuations.ResumeHandle<? super ProgressAlertsClickHandler> continuation) {
        super(2, (continuations.ResumeHandle) continuation);
      }

      @Override
      public Object invoke(Object value, Object value2) {
        continuations.ResumeHandle continuation = (continuations.ResumeHandle) value2;
        ProgressAlertsClickHandler progressAlertsClickHandler = new ProgressAlertsClickHandler(continuation);
        core.UnitValue unit = core.UnitValue.INSTANCE;
        progressAlertsClickHandler.invokeSuspend(unit);
        return unit;
      }

      @Override
      public final continuations.ResumeHandle<core.UnitValue> create(Object value, continuations.ResumeHandle<?> continuation) {
        final ProgressAlertsClickHandler progressAlertsClickHandler = new ProgressAlertsClickHandler((continuations.ResumeHandle) continuation);
        return (continuations.ResumeHandle<core.UnitValue>) (continuations.ResumeHandle) progressAlertsClickHandler;
      }

      @Override
      public final Object invokeSuspend(Object result) {
        support.KotlinHelpers.throwOnFailure(result);
        // Premium users open the alerts settings, others get the upgrade offer.
        if (((inapp.InAppControllerImpl) StopwatchPreferencesFragmentAbTest.this.getInAppController()).isPremium()) {
          // Sends ShowProgressAlertsCommand to the view model instead of changing the view here.
          StopwatchPreferencesFragmentAbTest.this.getViewModel().sendCommand(editing.ShowProgressAlertsCommand.INSTANCE);
        }
        else {
          // Both branches cast the controller to InAppControllerImpl, so any other InAppController
          // implementation fails here with a ClassCastException.
          inapp.InAppController inAppController = StopwatchPreferencesFragmentAbTest.this.getInAppController();
          Objects.requireNonNull(inapp.UpgradePlacements.INSTANCE);
          // Passes the progress alerts placement key to showUpgrade.
          String key = inapp.UpgradePlacements.PROGRESS_ALERTS;
          ((inapp.InAppControllerImpl) inAppController).showUpgrade(key);
        }
        return core.UnitValue.INSTANCE;
      }
    }

    // Starts a save on each save button click; the click value is ignored.
    @suspension.DebugInfo(c = "com.zenrolio.timerplus.ui.stopwatch.edit.preferences.StopwatchPreferencesFragmentAbTest$setupViews$1$6", f = "StopwatchPreferencesFragmentAbTest.kt", l = {}, m = "invokeSuspend")
    final class SaveHandler extends suspension.SuspendBlock implements Func2 {
      public SaveHandler(continuations.ResumeHandle<? super SaveHandler> continuation) {
        super(2, (continuations.ResumeHandle) continuation);
      }

      @Override
      public Object invoke(Object value, Object value2) {
        continuations.ResumeHandle continuation = (continuations.ResumeHandle) value2;
        SaveHandler saveHandler = new SaveHandler(continuation);
        core.UnitValue unit = core.UnitValue.INSTANCE;
        saveHandler.invokeSuspend(unit);
        return unit;
      }

      @Override
      public final continuations.ResumeHandle<core.UnitValue> create(Object value, continuations.ResumeHandle<?> continuation) {
        final SaveHandler saveHandler = new SaveHandler((continuations.ResumeHandle) continuation);
        return (continuations.ResumeHandle<core.UnitValue>) (continuations.ResumeHandle) saveHandler;
      }

      @Override
      public final Object invokeSuspend(Object result) {
        support.KotlinHelpers.throwOnFailure(result);
        StopwatchEditViewModel viewModel = StopwatchPreferencesFragmentAbTest.this.getViewModel();
        // Launched in the view model's scope rather than the view lifecycle scope that delivered
        // the click.
        support.KotlinHelpers.launch(scopes.Scopes.viewModelScope(viewModel), null, 0, new SaveSettingsTask(viewModel, null), 3, null);
        return core.UnitValue.INSTANCE;
      }
    }

    FragmentStopwatchPreferencesAbtestBinding binding = getBinding();
    // Warm-up row; its clicks open the time picker.
    CheckedPreferenceItem warmUp = binding.warmUp;
    Checks.checkNotNullValue(warmUp, "warmUp");
    HapticFeedback hapticFeedback = getHapticFeedback();
    // Opens the warm-up time picker on each warm-up click, seeded with the current warm-up time.
    @suspension.DebugInfo(c = "com.zenrolio.timerplus.ui.stopwatch.edit.preferences.StopwatchPreferencesFragmentAbTest$setupViews$1$1", f = "StopwatchPreferencesFragmentAbTest.kt", l = {}, m = "invokeSuspend")
    final class WarmUpDialogShower extends suspension.SuspendBlock implements Func2 {
      public WarmUpDialogShower(continuations.ResumeHandle<? super WarmUpDialogShower> continuation) {
        super(2, (continuations.ResumeHandle) continuation);
      }

      @Override
      public Object invoke(Object value, Object value2) {
        continuations.ResumeHandle continuation = (continuations.ResumeHandle) value2;
        WarmUpDialogShower warmUpDialogShower = new WarmUpDialogShower(continuation);
        core.UnitValue unit = core.UnitValue.INSTANCE;
        warmUpDialogShower.invokeSuspend(unit);
        return unit;
      }

      @Override
      public final continuations.ResumeHandle<core.UnitValue> create(Object value, continuations.ResumeHandle<?> continuation) {
        return (continuations.ResumeHandle<core.UnitValue>) (continuations.ResumeHandle) new WarmUpDialogShower((continuations.ResumeHandle) continuation);
      }

      @Override
      public final Object invokeSuspend(Object result) {
        support.KotlinHelpers.throwOnFailure(result);
        timepicker.TimePickerBottomSheet.Companion companion = timepicker.TimePickerBottomSheet.Companion;
        FragmentManager childFragmentManager = StopwatchPreferencesFragmentAbTest.this.getChildFragmentManager();
        // The picker takes milliseconds, so the stored TimeSpan is converted here;
        // WarmUpResultHandler converts back from milliseconds.
        long initialTime = durations.TimeSpan.toMillis(StopwatchPreferencesFragmentAbTest.this.getViewModel().warmUpTime.getValue().rawValue);
        // Event names handed to the bottom sheet; the fourth slot is left null.
        timepicker.TimePickerBottomSheet.Events events = new timepicker.TimePickerBottomSheet.Events("StopwatchWarmUpBottomSheetReset", "StopwatchWarmUpDialogShow",
            "StopwatchWarmUpDialogSave", null, 8, null);
        Checks.checkNotNullValue(childFragmentManager, "childFragmentManager");
        // This request key must match the one given to setResultListener below, or the picked time
        // never reaches WarmUpResultHandler.
        companion.show(childFragmentManager, "KEY_REQUEST_PICK_INTERVAL", R.string.warm_up, true, initialTime, events);
        return core.UnitValue.INSTANCE;
      }
    }
    WarmUpDialogShower warmUpDialogShower = new WarmUpDialogShower(null);
    // Clicks carry haptic feedback, and each click runs WarmUpDialogShower.
    final ActionStream warmUpDialogFlow = new ActionStream(clicks.ClickFlows.clicks(warmUp, hapticFeedback), warmUpDialogShower);
    WarmUpShowLogger warmUpShowLogger = new WarmUpShowLogger(this, null);
    // Chains WarmUpShowLogger onto the dialog flow, so the same clicks also log the show event.
    final ActionStream warmUpShowLoggerFlow = new ActionStream(warmUpDialogFlow, warmUpShowLogger);
    LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
    Checks.checkNotNullValue(lifecycleOwner, "viewLifecycleOwner");
    // Click flows are launched in the view lifecycle owner's scope without a STARTED gate.
    FlowLauncher.launchIn(warmUpShowLoggerFlow, scopes.Scopes.lifecycleScope(lifecycleOwner));
    // Receives the picker result; the request key argument is unused, and the bundle must hold the
    // picked time in milliseconds.
    final class WarmUpResultHandler extends ArityLambda implements Func2 {
      public WarmUpResultHandler() {
        super(2);
      }

      @Override
      public Object invoke(Object p1, Object p2) {
        String $noName_0 = (String) p1;
        Bundle bundle = (Bundle) p2;
        Checks.checkNotNullParameter($noName_0, "$noName_0");
        Checks.checkNotNullParameter(bundle, "bundle");
        // For example, a bundle value of 45000 becomes a 45000-millisecond TimeSpan; a missing key
        // yields Bundle.getLong's default of 0.
        long time = support.KotlinHelpers.toTimeSpan(bundle.getLong("TIME_PICKER_BOTTOM_SHEET_BUNDLE_TIME"), durations.TimeSpanUnit.MILLISECONDS);
        StopwatchEditViewModel viewModel = StopwatchPreferencesFragmentAbTest.this.getViewModel();
        // Replaces the settings with a copy that carries the new warm-up, rather than setting the
        // row directly.
        viewModel.updateSettings(viewModel.settings.withWarmUp(time));
        // Logged after the settings update, so an update that throws skips the event.
        Logger.DefaultImpls.logEvent(StopwatchPreferencesFragmentAbTest.this.getLogger(), "StopwatchWarmUpBottomSheetSave", null, 2, null);
        return core.UnitValue.INSTANCE;
      }
    }

    extensions.FragmentExtensions.setResultListener(this, "KEY_REQUEST_PICK_INTERVAL", new WarmUpResultHandler());
    // Sets the pro label once from the current controller state; ProLabelUpdater then follows
    // later purchase states.
    binding.progressAlerts.setProLabelVisible(extensions.FragmentExtensions.isProLabelVisible(getInAppController()));
    inapp.InAppControllerImpl inAppController = (inapp.InAppControllerImpl) getInAppController();
    ProLabelUpdater proLabelUpdater = new ProLabelUpdater(binding, this, null);
    // Each purchaseStates emission goes to ProLabelUpdater, which is given the binding and this
    // fragment, gated on STARTED.
    final ActionStream proLabelFlow = new ActionStream(inAppController.purchaseStates, proLabelUpdater);
    LifecycleOwner lifecycleOwner2 = getViewLifecycleOwner();
    Checks.checkNotNullValue(lifecycleOwner2, "viewLifecycleOwner");
    FlowLauncher.launchIn(LifecycleFlows.flowWithLifecycle(lifecycleOwner2, "lifecycleOwner.lifecycle", proLabelFlow, Lifecycle.State.STARTED), scopes.Scopes.lifecycleScope(lifecycleOwner2));
    CheckedPreferenceItem progressAlerts = binding.progressAlerts;
    Checks.checkNotNullValue(progressAlerts, "progressAlerts");
    final ProgressAlertsClickHandler progressAlertsClickHandler = new ProgressAlertsClickHandler(null);
    // Progress alerts clicks also carry haptic feedback.
    final ActionStream progressAlertsClickFlow = new ActionStream(clicks.ClickFlows.clicks(progressAlerts, getHapticFeedback()), progressAlertsClickHandler);
    LifecycleOwner lifecycleOwner3 = getViewLifecycleOwner();
    Checks.checkNotNullValue(lifecycleOwner3, "viewLifecycleOwner");
    FlowLauncher.launchIn(progressAlertsClickFlow, scopes.Scopes.lifecycleScope(lifecycleOwner3));
    MaterialButton saveButton = binding.saveButton;
    Checks.checkNotNullValue(saveButton, "saveButton");
    final SaveHandler saveHandler = new SaveHandler(null);
    // Save button clicks run SaveHandler.
    final ActionStream saveFlow = new ActionStream(clicks.ClickFlows.clicks(saveButton, getHapticFeedback()), saveHandler);
    LifecycleOwner lifecycleOwner4 = getViewLifecycleOwner();
    Checks.checkNotNullValue(lifecycleOwner4, "viewLifecycleOwner");
    return FlowLauncher.launchIn(saveFlow, scopes.Scopes.lifecycleScope(lifecycleOwner4));
  }

  public final HapticFeedback getHapticFeedback() {
    HapticFeedback hapticFeedback = this.hapticFeedback;
    // Reading before setHapticFeedback fails through throwUninitialized; the throw null keeps this
    // branch from returning normally.
    if (hapticFeedback == null) {
      Checks.throwUninitialized("hapticFeedback");
      throw null;
    }
    return hapticFeedback;
  }

  public final inapp.InAppController getInAppController() {
    inapp.InAppController inAppController = this.inAppController;
    // Same guard as getHapticFeedback: reading before setInAppController fails.
    if (inAppController == null) {
      Checks.throwUninitialized("inAppController");
      throw null;
    }
    return inAppController;
  }

  public final Logger getLogger() {
    Logger logger = this.logger;
    // Same guard: reading before setLogger fails.
    if (logger == null) {
      Checks.throwUninitialized("logger");
      throw null;
    }
    return logger;
  }

  public final formatting.TimeFormatter getTimeFormatter() {
    formatting.TimeFormatter timeFormatter = this.timeFormatter;
    // Same guard: reading before setTimeFormatter fails.
    if (timeFormatter == null) {
      Checks.throwUninitialized("timeFormatter");
      throw null;
    }
    return timeFormatter;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Shared-axis transitions for all four directions: exit and enter pass true, reenter and
    // return pass false.
    setExitTransition(new transitions.SharedAxisTransition(0, true));
    setReenterTransition(new transitions.SharedAxisTransition(0, false));
    setEnterTransition(new transitions.SharedAxisTransition(0, true));
    setReturnTransition(new transitions.SharedAxisTransition(0, false));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Checks.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // Views are wired before the view model is bound, so the result listener and click collectors
    // exist before the state collectors start filling the rows.
    setupViews();
    bindViewModel();
  }

  public final void setHapticFeedback(HapticFeedback hapticFeedback) {
    // Each setter rejects null, so a field stays null only until it is first set.
    Checks.checkNotNullParameter(hapticFeedback, "<set-?>");
    this.hapticFeedback = hapticFeedback;
  }

  public final void setInAppController(inapp.InAppController inAppController) {
    Checks.checkNotNullParameter(inAppController, "<set-?>");
    this.inAppController = inAppController;
  }

  public final void setLogger(Logger logger) {
    Checks.checkNotNullParameter(logger, "<set-?>");
    this.logger = logger;
  }

  public final void setTimeFormatter(formatting.TimeFormatter timeFormatter) {
    Checks.checkNotNullParameter(timeFormatter, "<set-?>");
    this.timeFormatter = timeFormatter;
  }
}
