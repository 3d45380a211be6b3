/*
 * Supplies the store package and the two URL prefixes that StoreIntent needs; both prefixes end in
 * id= so the app package name is appended directly.
 */
package app.purchase2

data object GooglePlayStoreIntent : StoreIntent() {

    private const val PACKAGE_NAME = "com.android.vending"
    private const val MARKET_URL_PREFIX = "market://details?id="
    private const val WEB_URL_PREFIX = "https://play.google.com/store/apps/details?id="

    override val storePackage: String
        get() = PACKAGE_NAME

    override val marketUrl: String
        get() = MARKET_URL_PREFIX

    override val webUrl: String
        get() = WEB_URL_PREFIX
}
