package subscription

/** How the subscription screen lays out its plans and features. */
enum class Orientation {
    HORIZONTAL,
    VERTICAL,
}
