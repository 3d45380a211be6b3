/*
 * A checked exception for file I/O errors. The cause-taking constructor calls cause.toString()
 * while building the message, so cause must not be null.
 */
package com.zenrolio.foundation.filemanagement;

public class FileIoException extends Exception {

    public FileIoException(String message, Throwable cause) {
        super(message + ". " + cause.toString(), cause);
    }

    public FileIoException(String message) {
        super(message);
    }
}
