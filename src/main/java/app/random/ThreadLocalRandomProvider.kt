/*
 * Draws every random value from the calling thread's ThreadLocalRandom.
 */
package app.random

import ga.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : a_2() {
	/**
	 * Returns 0 up to until minus one; an until of zero or less throws.
	 */
	override fun e(until: Int) = ThreadLocalRandom.current().nextInt(0, until)

	override fun g(from: Long, until: Long) = ThreadLocalRandom.current().nextLong(from, until)

	override fun h(): Random = ThreadLocalRandom.current()
}
