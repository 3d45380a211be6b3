/*
 * Maps a throwable to a short error code string, or to null when it is not recognized.
 */
package com.zenrolio.foundation.android;

public interface ErrorCodeResolver {
    String resolveErrorCode(Throwable th);
}
