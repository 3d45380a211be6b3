package products

/** The accented word after the subscription screen's title. */
enum class TitleSuffix {
    PRO,
}
