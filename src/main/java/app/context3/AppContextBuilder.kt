package app.context3

import android.content.Context

class AppContextBuilder(
	private val context: Context
): R1.e_2 {

	override fun a(config: R1.d_2): R1.f_2 {
		// Copies the requested configuration onto a builder for this context
		val actualConfig = R1.d_2.b_2.a(context).apply {
			b = config.b
			c = config.c
			// d is always true, whatever the requested config holds.
			d = true
		}.a()

		return S1.g_2().a(actualConfig)
	}
}
