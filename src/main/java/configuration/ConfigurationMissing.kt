package configuration

import com.zenrolio.foundation.android.userinteraction.utils.ConfigurationMissingException

/**
 * A screen was started without its configuration and the application does not provide one through
 * [clazz].
 */
fun throwConfigurationMissing(clazz: Class<*>): Nothing {
    throw ConfigurationMissingException(
        "No configuration was provided. Either pass it directly or make your Application class implement " +
            clazz.simpleName +
            " interface"
    )
}
