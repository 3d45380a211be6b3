/*
 * Holds one compile-time constant, DEFAULT_MODE, fixed at zero.
 */
package com.zenrolio.timerplus.ui.main;

public final class MainDefaultMode {
	public static final int DEFAULT_MODE = 0;
}
