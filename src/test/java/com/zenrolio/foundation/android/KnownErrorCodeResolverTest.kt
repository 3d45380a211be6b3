/*
 * Checks how KnownErrorCodeResolver maps throwables to error codes. Some rules find a matching
 * exception nested under wrappers, the pointer-index rule matches only the thrown exception
 * itself, and anything unmatched yields null.
 */
package com.zenrolio.foundation.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KnownErrorCodeResolverTest {

    /**
     * Stateless as used here: one resolver per test instance, with no setup.
     */
    private val resolver = KnownErrorCodeResolver()

    @Test
    fun knownCausesAreReadThroughTheWrappers() {
        // The SecurityException sits two wrappers deep and still resolves.
        val wrapped = RuntimeException(RuntimeException(SecurityException("Neither user nor process has android.permission.WAKE_LOCK.")))
        assertEquals("RD-394", resolver.resolveErrorCode(wrapped))
        // A message that only mentions the permission, with no other fixed wording, also resolves.
        assertEquals("CP-2029", resolver.resolveErrorCode(SecurityException("needs android.permission.WRITE_SECURE_SETTINGS")))
    }

    @Test
    fun thePointerIndexRuleReadsTheThrownExceptionNotItsCause() {
        assertEquals("CU-418", resolver.resolveErrorCode(IllegalArgumentException("pointerIndex out of range")))
        val wrapped = RuntimeException(IllegalArgumentException("pointerIndex out of range"))
        // The same exception wrapped once no longer matches, so the resolver returns null.
        assertNull(resolver.resolveErrorCode(wrapped))
    }

    @Test
    fun anUnknownCrashHasNoCode() {
        assertNull(resolver.resolveErrorCode(IllegalStateException("something else")))
        // A null message yields null rather than a code or an exception.
        assertNull(resolver.resolveErrorCode(SecurityException(null as String?)))
    }
}
