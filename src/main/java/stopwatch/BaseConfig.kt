/*
 * Sealed root for stopwatch commands; subclasses must share this package and module.
 */
package stopwatch

import command.Command

sealed class BaseConfig : Command
