package adsize

/**
 * An ad's size in dp, as the mediation adapters' banner configurations give it.
 */
class AdSizeDp(@JvmField val width: Float, @JvmField val height: Float)
