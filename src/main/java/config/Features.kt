package config

/**
 * Build-time switches of the app's features.
 */
object Features {
    /** Banner ads are part of this build; whether a user sees them is decided per user. */
    const val AD_BANNERS = true
}
