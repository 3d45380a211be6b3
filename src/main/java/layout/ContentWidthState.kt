package layout

import nl.dionsegijn.konfetti.ParticleSystem

/**
 * The interaction dialog's confetti: [setWidth] spreads its emitters over the given width above the
 * top edge, [update] lets it fall, [onDismiss] stops it when the dialog leaves.
 */
class ContentWidthState(private val particles: ParticleSystem) {
    fun setWidth(width: Float) {
        particles.setPosition(-50.0f, width, -50.0f, -50.0f)
    }

    fun update() {
        particles.streamFor(300, 5000L)
    }

    fun onDismiss() {
        particles.stop()
    }
}
