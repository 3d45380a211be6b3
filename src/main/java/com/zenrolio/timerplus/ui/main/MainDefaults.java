/*
 * Declares one int constant, INITIAL_TAB, with the value 0.
 */
package com.zenrolio.timerplus.ui.main;

public final class MainDefaults {
    public static final int INITIAL_TAB = 0;
}
