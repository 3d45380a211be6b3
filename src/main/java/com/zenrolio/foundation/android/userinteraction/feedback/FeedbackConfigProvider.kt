package com.zenrolio.foundation.android.userinteraction.feedback

/** An application that builds the feedback screen's configuration when a caller passes none. */
interface FeedbackConfigProvider {
    fun createFeedbackConfig(): FeedbackConfig
}
