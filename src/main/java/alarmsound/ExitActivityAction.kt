package alarmsound

class ExitActivityAction(
    private val fragment: TimerEditFragment
) {
    suspend fun run() {
        val d = fragment
        // Nothing happens when the fragment is no longer attached to an activity.
        d.activity?.onBackPressed()
    }

    /** The same leave, for callers outside a coroutine. */
    fun execute() {
        fragment.activity?.onBackPressed()
    }
}
