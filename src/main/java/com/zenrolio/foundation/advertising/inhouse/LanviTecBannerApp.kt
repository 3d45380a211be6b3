/*
 * Lists the apps the in-house banner can promote. Each constant holds a nested ZenrolioApp (id,
 * package name, name string), the banner's icon, title and description strings, and a priority.
 * InHouseAdProvider keeps its exclusion set as these constants, so an app is excluded by its
 * constant, not by its id or package name. All eight entries use the same icon drawable and differ
 * only in their strings.
 */
package com.zenrolio.foundation.advertising.inhouse

import com.zenrolio.timerplus.R

/**
 * The maker's apps the in-house banner can promote: store identity, banner texts and icon, and the
 * priority group in which the banner rotation picks it.
 */
enum class LanviTecBannerApp(
    @JvmField val zenrolioApp: ZenrolioApp,
    @JvmField val iconResId: Int,
    @JvmField val titleResId: Int,
    @JvmField val descriptionResId: Int,
    val priority: InHouseAppPriority,
) {
    /**
     * The two High entries are FLASHLIGHT and MAGNIFIER. Each ZenrolioApp id is the app name in
     * lower case with no separators, for example "currencyconverter" below.
     */
    FLASHLIGHT(ZenrolioApp("flashlight", "com.zenrolio.flashlight", R.string.in_house_app_flashlight),
        R.drawable.ic_in_house_app, R.string.in_house_title_flashlight, R.string.in_house_description_flashlight, InHouseAppPriority.High),
    MAGNIFIER(ZenrolioApp("magnifier", "com.zenrolio.magnifier", R.string.in_house_app_magnifier),
        R.drawable.ic_in_house_app, R.string.in_house_title_magnifier, R.string.in_house_description_magnifier, InHouseAppPriority.High),
    /**
     * The two Medium entries are MIRROR and CURRENCY_CONVERTER.
     */
    MIRROR(ZenrolioApp("mirror", "com.zenrolio.mirror", R.string.in_house_app_mirror),
        R.drawable.ic_in_house_app, R.string.in_house_title_mirror, R.string.in_house_description_mirror, InHouseAppPriority.Medium),
    CURRENCY_CONVERTER(ZenrolioApp("currencyconverter", "com.zenrolio.currencyconverter", R.string.in_house_app_currency_converter),
        R.drawable.ic_in_house_app, R.string.in_house_title_currency_converter, R.string.in_house_description_currency_converter, InHouseAppPriority.Medium),
    /**
     * The remaining four entries, FRACTION to STEAK_TIMER, are Low. A new entry needs its app
     * name, title and description strings and a priority.
     */
    FRACTION(ZenrolioApp("fraction", "com.zenrolio.fraction", R.string.in_house_app_fraction),
        R.drawable.ic_in_house_app, R.string.in_house_title_fraction, R.string.in_house_description_fraction, InHouseAppPriority.Low),
    CALC_PLUS(ZenrolioApp("calcplus", "com.zenrolio.calcplus", R.string.in_house_app_calc_plus),
        R.drawable.ic_in_house_app, R.string.in_house_title_calc_plus, R.string.in_house_description_calc_plus, InHouseAppPriority.Low),
    EGG_TIMER(ZenrolioApp("eggtimer", "com.zenrolio.eggtimer", R.string.in_house_app_egg_timer),
        R.drawable.ic_in_house_app, R.string.in_house_title_egg_timer, R.string.in_house_description_egg_timer, InHouseAppPriority.Low),
    STEAK_TIMER(ZenrolioApp("steaktimer", "com.zenrolio.steaktimer", R.string.in_house_app_steak_timer),
        R.drawable.ic_in_house_app, R.string.in_house_title_steak_timer, R.string.in_house_description_steak_timer, InHouseAppPriority.Low);

    /** An app's id (settings keys, events), store package name and display name. */
    class ZenrolioApp(@JvmField val id: String, @JvmField val packageName: String, @JvmField val appNameResId: Int)
}
