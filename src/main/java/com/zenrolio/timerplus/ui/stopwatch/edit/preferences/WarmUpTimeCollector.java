/*
 * Pushes each warm-up TimeSpan emitted by the view model into the fragment's warm-up row, where it
 * sets the row's summary and checked state. bindViewModel wires it into a STARTED-gated stream.
 * Each emission gets a fresh instance holding the raw time, which invokeSuspend hands to the
 * fragment's private setter through accessSetTimeValue.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences;

import com.zenrolio.timerplus.commons.ui.widgets.preference.CheckedPreferenceItem;

import concurrency.Checks;

import continuations.ResumeHandle;

import core.UnitValue;

import durations.TimeSpan;

import functions.Func2;

import support.KotlinHelpers;

import suspension.DebugInfo;
import suspension.SuspendBlock;

@DebugInfo(c = "com.zenrolio.timerplus.ui.stopwatch.edit.preferences.StopwatchPreferencesFragmentAbTest$bindViewModel$1$1", f = "StopwatchPreferencesFragmentAbTest.kt", l = {}, m = "invokeSuspend")
public final class WarmUpTimeCollector extends SuspendBlock implements Func2 {
  // Raw long form of the emitted TimeSpan, read from its rawValue field.
  public long time;
  public final StopwatchPreferencesFragmentAbTest owner;

  public WarmUpTimeCollector(StopwatchPreferencesFragmentAbTest owner, ResumeHandle<? super WarmUpTimeCollector> continuation) {
    super(2, (ResumeHandle)continuation);
    this.owner = owner;
  }

  @Override
  public Object invoke(Object value, Object value2) {
    long rawTime = ((TimeSpan)value).rawValue;
    ResumeHandle continuation = (ResumeHandle)value2;
    // A fresh instance per emission, run to completion at once since its body never suspends.
    WarmUpTimeCollector collector = new WarmUpTimeCollector(this.owner, continuation);
    collector.time = rawTime;
    UnitValue unit = UnitValue.INSTANCE;
    collector.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final ResumeHandle<UnitValue> create(Object value, ResumeHandle<?> continuation) {
    WarmUpTimeCollector collector = new WarmUpTimeCollector(this.owner, (ResumeHandle)continuation);
    collector.time = ((TimeSpan)value).rawValue;
    return (ResumeHandle<UnitValue>)(ResumeHandle)collector;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    KotlinHelpers.throwOnFailure(result);
    final long warmUpTime = this.time;
    final StopwatchPreferencesFragmentAbTest fragment = this.owner;
    // The binding is fetched on each emission rather than held by the collector.
    CheckedPreferenceItem warmUp = fragment.getBinding().warmUp;
    Checks.checkNotNullValue(warmUp, "binding.warmUp");
    StopwatchPreferencesFragmentAbTest.accessSetTimeValue(fragment, warmUp, warmUpTime);
    return UnitValue.INSTANCE;
  }
}
