/*
 * A checked exception for XML reading errors. The two-argument form needs a non-null cause,
 * because it calls cause.toString() while building the message.
 */
package com.zenrolio.foundation.xml;

public class XmlReaderException extends Exception {

    public XmlReaderException(String message) {
        super(message);
    }

    public XmlReaderException(String message, Exception cause) {
        super(message + ". " + cause.toString(), cause);
    }
}
