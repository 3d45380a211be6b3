package markers

/** What the user chose on the rating prompt, stored under RATING_USER_CHOICE. */
internal enum class RatingChoice(val value: Int) {
    RATE_APP(1),
    FEEDBACK(2),
}
