package com.zenrolio.foundation.advertising.inhouse

/**
 * Builds the in-house ad units; InHouseProviderInitializer pairs it with InHouseAdUnitConfiguration.
 */
class InHouseAdUnitFactory
