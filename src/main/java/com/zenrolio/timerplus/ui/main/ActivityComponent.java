/*
 * An empty marker interface with no methods for implementers to provide.
 */
package com.zenrolio.timerplus.ui.main;

public interface ActivityComponent {
}
