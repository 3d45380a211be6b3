/*
 * Holds one EditMode privately and exposes no members of its own.
 */
package alarmsound

class TimerModeHolder(
    private val mode: EditMode
)
