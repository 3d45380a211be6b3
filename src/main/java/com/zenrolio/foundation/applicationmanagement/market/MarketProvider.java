/*
 * Holds a key-value store and an event logger in public final fields, set once by the constructor
 * and read directly by callers.
 */
package com.zenrolio.foundation.applicationmanagement.market;

import androidx.annotation.NonNull;

import app.analytics.events.EventLogger;
import preferences.KeyValueStore;

public class MarketProvider {

   public final KeyValueStore store;
   public final EventLogger config;

   public MarketProvider(@NonNull KeyValueStore store, @NonNull EventLogger config) {
      this.store = store;
      this.config = config;
   }
}
