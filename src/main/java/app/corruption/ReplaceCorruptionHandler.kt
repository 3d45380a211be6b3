/*
 * Lets a caller supply a function that builds replacement data when corruption is reported.
 */
package app.corruption

import androidx.datastore.core.CorruptionException
import h0.d_2

class ReplaceCorruptionHandler<T>(
	private val produceNewData: (CorruptionException) -> T
) : d_2<T> {

	override fun a(ex: CorruptionException): T {
		return produceNewData(ex)
	}
}
