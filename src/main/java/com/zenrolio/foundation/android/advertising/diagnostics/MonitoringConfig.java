/*
 * Holds monitoring settings that Gson fills from the JSON keys named in the annotations; a key
 * missing from the JSON leaves its field at false or 0.
 */
package com.zenrolio.foundation.android.advertising.diagnostics;

import com.google.gson.annotations.SerializedName;

public class MonitoringConfig {
    @SerializedName("enabled")
    public boolean enabled;
    @SerializedName("reporting_interval")
    public int reportingInterval;
    @SerializedName("log_threshold")
    public int logThreshold;
    @SerializedName("warn_threshold")
    public int warnThreshold;
    @SerializedName("shutdown_threshold")
    public int shutdownThreshold;
}
