package com.zenrolio.foundation.android.userinteraction.feedback

/** Back was pressed on the feedback screen's first stage, so the screen is left. */
object FeedbackBackPressedEvent

/** The feedback screen was shown (once per screen, not again after a recreation). */
object FeedbackScreenDisplayedEvent

/** The feedback screen was closed, whichever way. */
object FeedbackScreenClosedEvent
