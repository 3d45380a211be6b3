package app.products

/** A products config that sets the paywall's three flags. */
interface ProductsConfigWithFlags {
    val primaryFlag: Boolean
    val secondaryFlag: Boolean
    val defaultEnabledFlag: Boolean
}
