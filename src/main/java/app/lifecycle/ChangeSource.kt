package app.lifecycle

/**
 * Something whose observers can be told to re-read its state now, e.g. the volume/silent-mode
 * monitor after a timer starts.
 */
interface ChangeSource {
    fun emitChange()
}
