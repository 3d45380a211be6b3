/*
 * No-op hooks that ZenrolioApplication calls from attachBaseContext and onCreate.
 */
package com.zenrolio.foundation.android

object ApplicationHooks {
    fun attach(application: ZenrolioApplication) {}
    fun initialize(application: ZenrolioApplication) {}
}
