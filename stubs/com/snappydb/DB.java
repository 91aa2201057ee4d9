// Stand-in for SnappyDB (com.snappydb.DB): a key-value store of String values.
package com.snappydb;

public interface DB {
    void put(String key, String value) throws SnappydbException;

    /** Throws SnappydbException when the key is not stored. */
    String get(String key) throws SnappydbException;

    boolean exists(String key) throws SnappydbException;

    void del(String key) throws SnappydbException;

    void close() throws SnappydbException;
}
