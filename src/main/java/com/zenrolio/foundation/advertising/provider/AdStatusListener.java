package com.zenrolio.foundation.advertising.provider;

import com.zenrolio.foundation.advertising.mediation.AdStatus;

/**
 * Receives the status updates of an ad unit, with the name of the network that sent them.
 */
public interface AdStatusListener {
    void onStatusUpdate(String name, AdStatus adStatus);
}
