/*
 * Three priority levels, declared High, Medium, Low, so High has ordinal 0.
 */
package com.zenrolio.foundation.advertising.inhouse.appopen

internal enum class AppOpenLanviTecAppPriority {
    High,
    Medium,
    Low
}
