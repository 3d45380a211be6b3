/*
 * An empty marker interface that declares no methods of its own.
 */
package com.zenrolio.timerplus.ui.main;

public interface FragmentComponent {
}
