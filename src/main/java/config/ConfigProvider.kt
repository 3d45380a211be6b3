/*
 * Exposes a ClockProvider through a ConfigSource implementation that adds no members.
 */
package config

import app.support2.ClockProvider

class ConfigProvider(val provider: ClockProvider) : ConfigSource
