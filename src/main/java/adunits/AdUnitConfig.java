package adunits;

import androidx.annotation.NonNull;

/**
 * The settings every ad unit has: its network ad unit id.
 */
public abstract class AdUnitConfig {
    private final String adUnitId;

    public AdUnitConfig(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
