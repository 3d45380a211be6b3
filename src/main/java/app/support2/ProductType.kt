package app.support2

/** Which subscription screen the config provider builds: the premium paywall or the trial offer. */
enum class ProductType {
    Premium,
    Trial,
}
