// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), a service not rebuilt here.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    public enum State {
        NOT_READY,
        READY
    }

    public State getInitializationState() {
        return State.READY;
    }

    public String getDescription() {
        return "Placeholder adapter";
    }

    public int getLatency() {
        return 0;
    }
}
