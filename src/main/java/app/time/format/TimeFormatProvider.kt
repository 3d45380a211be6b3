package app.time.format

import app.support2.ContextProvider
import java.text.SimpleDateFormat
import java.util.Locale

class TimeFormatProvider(val contextProvider: ContextProvider) : TimeFormatter {

	companion object {
		/**
		 * Each formatter is built on first access and then reused.
		 */
		// A 12-hour pattern with a day-period marker: 14:05 prints as "02:05" plus the locale's PM
		// text.
		val shortFormatter = lazy { SimpleDateFormat("hh:mm a", Locale.getDefault()) }
		// A 24-hour pattern with zero padding: 14:05 prints as "14:05" and 9:07 as "09:07".
		val longFormatter = lazy { SimpleDateFormat("HH:mm", Locale.getDefault()) }
	}
}
