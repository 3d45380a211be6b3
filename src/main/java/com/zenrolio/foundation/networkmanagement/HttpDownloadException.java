/*
 * A checked exception for HTTP download failures. With a cause, the message becomes message + ". "
 * + cause.toString(), for example "Download failed. java.io.IOException: timeout".
 */
package com.zenrolio.foundation.networkmanagement;

public class HttpDownloadException extends Exception {

    public HttpDownloadException(String message, Throwable cause) {
        super(message + ". " + cause.toString(), cause);
    }

    public HttpDownloadException(String message) {
        super(message);
    }
}
