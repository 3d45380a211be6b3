package com.zenrolio.foundation.advertising.provider.content;

/**
 * A native ad drawn into a view that the host adds to its layout.
 */
public interface INativeAdViewWrapper {
    Object getAdView();
}
