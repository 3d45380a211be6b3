/*
 * Checks that ThrottleCollectLambda, used as a flow builder's block, lets only the first of
 * several values within its window through.
 */
package throttle.sample

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ThrottleCollectLambdaTest {
    @Test
    fun onlyTheFirstValueOfAWindowPasses() = runBlocking {
        // The three values arrive together, well inside the 60_000 ms window, so only the first
        // "tap" is emitted.
        val passed = flow<Any?>(ThrottleCollectLambda(flowOf<Any?>("tap", "tap", "tap"), 60_000L)).toList()
        assertEquals(listOf<Any?>("tap"), passed)
    }
}
