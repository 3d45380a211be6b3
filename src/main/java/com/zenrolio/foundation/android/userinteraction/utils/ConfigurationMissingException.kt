package com.zenrolio.foundation.android.userinteraction.utils

/** A screen was opened without its configuration and the application does not provide one. */
class ConfigurationMissingException(message: String) : IllegalStateException(message)
