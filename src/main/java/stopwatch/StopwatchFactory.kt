package stopwatch

import laps.LapsAdapter
import laps.LapsHeaderAdapter

class StopwatchFragmentProvider(
    private val fragment: StopwatchFragment,
    private val kind: Int,
) : () -> Any {

    // The kind selects which lazily created value of the fragment is built.
    override fun invoke(): Any = when (kind) {
        // Throws if the fragment has no parent fragment.
        0 -> fragment.requireParentFragment()
        1 -> LapsAdapter(fragment.clockRenderer)
        2 -> LapsHeaderAdapter(fragment.clockRenderer)
        else -> StopwatchLayoutHolder(fragment.requireContext(), fragment.binding)
    }
}
