/*
 * Base for app-open timing: a 60-second default cap, no minimum background duration.
 */
package app.appopen

abstract class FrequencyCapConfig(
    val frequencyCapSeconds: Int = DEFAULT_FREQ_CAP_SECONDS,
    val minBackgroundDurationSeconds: Int = 0,
) {
    companion object {
        const val DEFAULT_FREQ_CAP_SECONDS = 60
    }
}
