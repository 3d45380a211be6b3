package adhost

/**
 * A screen that may host ads; [hasAds] says whether this screen shows them at all.
 */
interface AdHost {
    val hasAds: Boolean
}
