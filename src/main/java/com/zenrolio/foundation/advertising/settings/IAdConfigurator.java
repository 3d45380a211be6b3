/*
 * Supplies the ad mediator configuration for a given ad context and size class, and refreshes the
 * settings it draws on.
 */
package com.zenrolio.foundation.advertising.settings;

import com.zenrolio.foundation.advertising.configuration.AdMediatorConfiguration;
import com.zenrolio.foundation.advertising.configuration.AdSizeClass;

import platform.common.core.ads.AdContext;

public interface IAdConfigurator
{
    AdMediatorConfiguration getAdConfiguration(AdContext adContext, AdSizeClass sizeClass);

    void updateSettings();
}
