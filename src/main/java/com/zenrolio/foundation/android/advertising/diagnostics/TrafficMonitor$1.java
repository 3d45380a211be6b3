/*
 * Implements f_2 with the callbacks b and c, each of which throws a NullPointerException through
 * throw null when called.
 */
package com.zenrolio.foundation.android.advertising.diagnostics;

import androidx.lifecycle.G_2;
import androidx.lifecycle.f_2;

class TrafficMonitor$1 implements f_2 {
    @Override
    public final void b(G_2 owner) {
        throw null;
    }

    @Override
    public final void c(G_2 owner) {
        throw null;
    }
}
