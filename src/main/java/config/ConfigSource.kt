package config

/**
 * The rating prompt's source of user-interaction configs, as MainViewModel holds it.
 */
interface ConfigSource
