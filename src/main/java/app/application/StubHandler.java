/*
 * Screen-mode controller factory with an empty body; SwitchingProvider binding 0, case 1 returns a
 * new one on each build.
 */
package app.application;

import alarmsound.ScreenModeControllerFactory;

public final class StubHandler implements ScreenModeControllerFactory {
}
