package app.time.format

import app.settings.DependencyFactory
import app.support2.RealTimeFormatProvider

class TimeFormatProvider(private val realTimeFormatProvider: RealTimeFormatProvider) : TimeFormatter {

	companion object {
		/**
		 * Each formatter is built on first access and then reused.
		 */
		val shortFormatter = lazy(DependencyFactory(8))
		val longFormatter = lazy(DependencyFactory(9))
	}
}
