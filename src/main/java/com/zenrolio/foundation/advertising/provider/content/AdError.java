package com.zenrolio.foundation.advertising.provider.content;

/**
 * Why an ad unit failed to load or to show.
 */
public enum AdError {
    NO_FILL,
    INTERNAL_ERROR
}
