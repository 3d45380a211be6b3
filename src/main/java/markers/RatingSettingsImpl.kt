/*
 * Supplies the key-value store for rating data: the platform store itself, or that store wrapped
 * in PrefixedKeyValueStore with the scope when a scope is given.
 */
package markers

import com.zenrolio.foundation.android.ZenrolioApplication
import preferences.KeyValueStore
import preferences.PrefixedKeyValueStore

internal class RatingSettingsImpl(
  persistenceScope: String? = null
) : RatingSettings {

  val preferences: KeyValueStore = if (persistenceScope == null) {
    ZenrolioApplication.getPlatformSpecific()
  } else {
    PrefixedKeyValueStore(ZenrolioApplication.getPlatformSpecific(), persistenceScope)
  }
  private val appSettings = ZenrolioApplication.getInstance().launchTracker

  private companion object
}
