package app.alarm.sound2

/**
 * The graph's ringtone preview player (id 49) under the name the volume slider uses.
 */
typealias RingtonePreviewPlayer = TimedRingtonePlayer
