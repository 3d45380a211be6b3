package config

import app.support2.ClockProvider

/**
 * This implements ConfigSource with no body of its own.
 */
internal class ConfigProvider(private val userInteractionConfigsProvider: ClockProvider) : ConfigSource
