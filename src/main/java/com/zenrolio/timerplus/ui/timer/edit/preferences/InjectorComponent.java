package com.zenrolio.timerplus.ui.timer.edit.preferences;

// Entry point implemented by the component that injects TimerPreferencesFragment.
public interface InjectorComponent {}
