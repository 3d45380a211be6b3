/*
 * A Preference subclass that adds no behavior; its one constructor only passes the context on to
 * Preference.
 */
package com.zenrolio.foundation.android.debug;

import android.content.Context;

import androidx.preference.Preference;

public final class DebugMenuPreference extends Preference {

    public DebugMenuPreference(Context context) {
        super(context);
    }
}
