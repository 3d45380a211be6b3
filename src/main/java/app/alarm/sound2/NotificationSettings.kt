package app.alarm.sound2

/**
 * The player of the progress-alert sounds, as the graph hands it to the stopwatch and timer alerts
 * (id 17 builds it as an AsyncRingtonePlayer). The alerts reach its members through that class.
 */
interface NotificationSettings
