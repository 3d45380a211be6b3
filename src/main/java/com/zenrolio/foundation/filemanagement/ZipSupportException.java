/*
 * A checked exception for zip handling. The message-and-cause form joins both texts with ". ".
 */
package com.zenrolio.foundation.filemanagement;

public class ZipSupportException extends Exception {

    public ZipSupportException(String message, Exception cause) {
        super(message + ". " + cause.toString(), cause);
    }

    public ZipSupportException(Exception cause) {
        // Throwable's cause constructor uses cause.toString() as the message when cause is not
        // null.
        super(cause);
    }

    public ZipSupportException(String message) {
        super(message);
    }
}
