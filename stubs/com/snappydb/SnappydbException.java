// Stand-in for SnappyDB (com.snappydb.SnappydbException): a failure of the key-value store.
package com.snappydb;

public class SnappydbException extends Exception {
    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
