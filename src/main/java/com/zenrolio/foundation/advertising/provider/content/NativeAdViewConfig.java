package com.zenrolio.foundation.advertising.provider.content;

/**
 * How the host wants a native ad drawn: the layout, the placement it logs under, whether the
 * remove-ads gadget shows, and the primary colour.
 */
public final class NativeAdViewConfig {
    public final NativeAdViewType viewType;
    public final String placement;
    public final boolean showGadget;
    public final int primaryColor;

    public NativeAdViewConfig(NativeAdViewType viewType, String placement, boolean showGadget, int primaryColor) {
        this.viewType = viewType;
        this.placement = placement;
        this.showGadget = showGadget;
        this.primaryColor = primaryColor;
    }

    public NativeAdViewType getViewType() {
        return viewType;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }
}
