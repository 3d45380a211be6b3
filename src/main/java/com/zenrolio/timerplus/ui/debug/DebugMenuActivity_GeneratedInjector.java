package com.zenrolio.timerplus.ui.debug;

import app.compat.Preferences;

/**
 * What the application's component gives the debug menu; Hilt_DebugMenuActivity casts the
 * component to this and fills DebugMenuActivity's fields from it.
 */
public interface DebugMenuActivity_GeneratedInjector {
    Preferences preferences();
}
