package app.batteryopt

/**
 * The graph's type for what the battery-optimization notification is built from;
 * [NotificationContextHolder] is the implementation.
 */
interface NotificationBuilder
