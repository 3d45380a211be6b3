package com.zenrolio.foundation.advertising.provider.content;

/**
 * The layout a native ad is drawn in.
 */
public enum NativeAdViewType {
    TEMPLATE_SMALL,
    TEMPLATE_MEDIUM
}
