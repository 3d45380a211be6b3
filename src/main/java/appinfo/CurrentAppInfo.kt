package appinfo

import android.content.Context
import android.content.pm.ApplicationInfo

/** The running app's own application info (its package name). */
val Context.currentAppInfo: ApplicationInfo get() = applicationInfo
