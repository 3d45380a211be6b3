package sound

/**
 * A player of one sound at a time whose sound can be let go.
 */
interface SoundPlayer {
    fun release()
}
