package com.zenrolio.timerplus.ui.main;

/**
 * The activity component's side that injects MainActivity; the hand-written graph implements it,
 * so its component can be cast to {@link ActivityComponent}.
 */
public interface MainActivityInjector extends ActivityComponent {
}
