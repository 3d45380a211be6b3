package markers

/**
 * Marks the application as the owner of the alert sounds and vibrations: it runs the stopwatch
 * and timer progress alerts for the life of the process. No caller reads members through it.
 */
interface AlarmSoundViewModel
