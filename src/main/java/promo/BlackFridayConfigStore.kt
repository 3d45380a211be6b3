package promo

/**
 * The Black Friday promotion's configuration, set once at start (see BlackFridayApplication).
 */
object BlackFridayConfigStore {
    var configuration: BlackFridayConfig? = null
}
