package com.zenrolio.foundation.advertising.inhouse.appopen

/**
 * The apps the in-house app-open screen may promote: package (store page, settings keys), name,
 * icon, feature lines and priority group. The tree holds no list of the maker's apps, so these are
 * placeholders (placeholder names, package names and art), as in the drawer's list.
 */
enum class LanviTecAppOpenApp(
    val appId: String,
    val appNameResId: Int,
    val iconResId: Int,
    val featuresList: List<Int>,
    internal val priority: AppOpenLanviTecAppPriority,
) {
    PROMOTED_APP_1("com.example.promoted.app1", R.string.app_open_promo_app_1, R.drawable.promo_app_icon_1,
        listOf(R.string.app_open_promo_feature_1, R.string.app_open_promo_feature_2), AppOpenLanviTecAppPriority.High),
    PROMOTED_APP_2("com.example.promoted.app2", R.string.app_open_promo_app_2, R.drawable.promo_app_icon_2,
        listOf(R.string.app_open_promo_feature_1), AppOpenLanviTecAppPriority.Medium),
    PROMOTED_APP_3("com.example.promoted.app3", R.string.app_open_promo_app_3, R.drawable.promo_app_icon_3,
        listOf(R.string.app_open_promo_feature_2), AppOpenLanviTecAppPriority.Low),
}
