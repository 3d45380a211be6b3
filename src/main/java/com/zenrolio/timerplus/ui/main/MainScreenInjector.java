package com.zenrolio.timerplus.ui.main;

/**
 * The fragment component's side that injects MainFragment; the hand-written graph implements it,
 * so its component can be cast to {@link FragmentComponent}.
 */
public interface MainScreenInjector extends FragmentComponent {
}
