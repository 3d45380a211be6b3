/*
 * Logs the warm-up bottom sheet show event once for each emission of the flow it is attached to,
 * using the owning fragment's logger. setupViews chains it onto the warm-up click flow. invoke
 * logs at once, while create and invokeSuspend log the same event in two steps.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences;

import services.Logger;

import continuations.ResumeHandle;

import core.UnitValue;

import functions.Func2;

import support.KotlinHelpers;

import suspension.DebugInfo;
import suspension.SuspendBlock;

@DebugInfo(c = "com.zenrolio.timerplus.ui.stopwatch.edit.preferences.StopwatchPreferencesFragmentAbTest$setupViews$1$2", f = "StopwatchPreferencesFragmentAbTest.kt", l = {}, m = "invokeSuspend")
public final class WarmUpShowLogger extends SuspendBlock implements Func2 {
  // Fragment whose logger is read at log time, so getLogger throws if the logger field was never
  // set.
  public final StopwatchPreferencesFragmentAbTest owner;

  public WarmUpShowLogger(StopwatchPreferencesFragmentAbTest owner, ResumeHandle<? super WarmUpShowLogger> continuation) {
    super(2, (ResumeHandle)continuation);
    this.owner = owner;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    ResumeHandle continuation = (ResumeHandle)p2;
    StopwatchPreferencesFragmentAbTest fragment = this.owner;
    new WarmUpShowLogger(fragment, continuation);
    UnitValue unit = UnitValue.INSTANCE;
    KotlinHelpers.throwOnFailure(unit);
    Logger.DefaultImpls.logEvent(fragment.getLogger(), "StopwatchWarmUpBottomSheetShow", null, 2, null);
    return unit;
  }

  @Override
  public final ResumeHandle<UnitValue> create(Object value, ResumeHandle<?> continuation) {
    return (ResumeHandle<UnitValue>)(ResumeHandle)new WarmUpShowLogger(this.owner, (ResumeHandle)continuation);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failed resume result is rethrown before anything is logged.
    KotlinHelpers.throwOnFailure(result);
    Logger.DefaultImpls.logEvent(this.owner.getLogger(), "StopwatchWarmUpBottomSheetShow", null, 2, null);
    return UnitValue.INSTANCE;
  }
}
