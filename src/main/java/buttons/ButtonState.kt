package buttons

/** What a RedistButton shows; [value] is the number its redist_state attribute takes in XML. */
enum class ButtonState(val value: Int) {
    TEXT(0),
    TEXT_WITH_ICON(1),
    PROGRESS(2),
}
