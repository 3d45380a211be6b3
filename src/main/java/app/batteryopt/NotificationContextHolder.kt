/*
 * Implements NotificationBuilder by carrying the Context used to build notifications.
 */
package app.batteryopt

import android.content.Context

class NotificationContextHolder(val context: Context) : NotificationBuilder
