/*
 * Groups of promotable apps; selection draws only from the group stored in settings.
 */
package com.zenrolio.foundation.advertising.inhouse

public enum class InHouseAppPriority {
    High, Medium, Low, Disabled
}
