package subscription

/** A plan's slot on the subscription screen: the first, second or third product. */
enum class PlanIndex {
    FIRST,
    SECOND,
    THIRD,
}
