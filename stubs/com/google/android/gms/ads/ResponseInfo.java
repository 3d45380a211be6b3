// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), a service not rebuilt here.
// Every placeholder ad is served by AdMob itself, without mediation: no adapter class name.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class ResponseInfo {
    private final AdapterResponseInfo loadedAdapterResponseInfo =
            new AdapterResponseInfo("AdMob Network", "5450213213286189855");

    public String getMediationAdapterClassName() {
        return null;
    }

    public String getResponseId() {
        return "placeholder";
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }

    public Bundle getResponseExtras() {
        return new Bundle();
    }
}
