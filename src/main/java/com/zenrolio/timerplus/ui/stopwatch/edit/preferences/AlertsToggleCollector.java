/*
 * Forwards each Boolean emitted by the view model's alertsToggle stream back into
 * StopwatchEditViewModel.onAlertsToggled, as the collector step that bindViewModel wires into a
 * STARTED-gated ActionStream. It is a two-argument SuspendBlock. invoke handles one emission at
 * once. create and invokeSuspend split the same work into building an instance and then running
 * it.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences;

import com.zenrolio.timerplus.ui.stopwatch.edit.StopwatchEditViewModel;

import continuations.ResumeHandle;

import core.UnitValue;

import functions.Func2;

import support.KotlinHelpers;

import suspension.DebugInfo;
import suspension.SuspendBlock;

@DebugInfo(c = "com.zenrolio.timerplus.ui.stopwatch.edit.preferences.StopwatchPreferencesFragmentAbTest$bindViewModel$1$3", f = "StopwatchPreferencesFragmentAbTest.kt", l = {}, m = "invokeSuspend")
public final class AlertsToggleCollector extends SuspendBlock implements Func2 {
  // Toggle value captured for one emission; each instance carries exactly one state.
  public boolean enabled;
  public final StopwatchEditViewModel model;

  public AlertsToggleCollector(StopwatchEditViewModel model, ResumeHandle<? super AlertsToggleCollector> continuation) {
    super(2, (ResumeHandle)continuation);
    this.model = model;
  }

  @Override
  public Object invoke(Object value, Object value2) {
    // The cast throws if the stream emits anything but a Boolean.
    boolean booleanValue = (Boolean)value;
    ResumeHandle continuation = (ResumeHandle)value2;
    StopwatchEditViewModel viewModel = this.model;
    AlertsToggleCollector collector = new AlertsToggleCollector(viewModel, continuation);
    collector.enabled = booleanValue;
    UnitValue unit = UnitValue.INSTANCE;
    KotlinHelpers.throwOnFailure(unit);
    viewModel.onAlertsToggled(collector.enabled);
    return unit;
  }

  @Override
  public final ResumeHandle<UnitValue> create(Object value, ResumeHandle<?> continuation) {
    final AlertsToggleCollector alertsToggleCollector = new AlertsToggleCollector(this.model, (ResumeHandle)continuation);
    alertsToggleCollector.enabled = (Boolean)value;
    return (ResumeHandle<UnitValue>)(ResumeHandle)alertsToggleCollector;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failed resume result is rethrown before the view model is called.
    KotlinHelpers.throwOnFailure(result);
    final boolean enabled = this.enabled;
    this.model.onAlertsToggled(enabled);
    return UnitValue.INSTANCE;
  }
}
