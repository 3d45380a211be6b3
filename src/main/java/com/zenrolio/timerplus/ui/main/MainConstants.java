/*
 * Declares one int constant, DEFAULT_TAB, with the value 0.
 */
package com.zenrolio.timerplus.ui.main;

public final class MainConstants {
    public static final int DEFAULT_TAB = 0;
}
