/*
 * Holds one compile-time constant, DEFAULT_INDEX, fixed at zero.
 */
package com.zenrolio.timerplus.ui.main;

public final class MainDefaultIndex {
	public static final int DEFAULT_INDEX = 0;
}
