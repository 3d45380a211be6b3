/*
 * On each event, presses back on the host activity, and does nothing while the fragment has no
 * activity.
 */
package app.timer3

class BackPressHandler(private val fragment: TimerFullFragment) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        val activity = fragment.getActivity()
        if (activity != null) {
            activity.onBackPressed()
        }
    }
}
