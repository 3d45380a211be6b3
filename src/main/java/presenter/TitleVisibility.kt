package presenter

/** Whether the paywall's app bar title always shows or fades in as the content scrolls. */
enum class TitleVisibility {
    ALWAYS_VISIBLE,
    SCROLL_DEPENDENT,
}
