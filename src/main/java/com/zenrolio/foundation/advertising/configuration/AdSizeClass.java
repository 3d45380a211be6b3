package com.zenrolio.foundation.advertising.configuration;

/**
 * The size class of a banner slot.
 */
public enum AdSizeClass {
    BANNER
}
