/*
 * Stateless singleton BaseConfig command; every reference shares the one instance.
 */
package stopwatch

object DefaultInstance : BaseConfig()
