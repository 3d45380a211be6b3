package com.zenrolio.foundation.advertising.provider.content;

/**
 * Builds a fresh ad unit for each load of a dispatcher.
 */
public interface ContentAdUnitFactory<T extends ContentAdUnit> {
    T create();
}
