/*
 * Single-method callback that reports a table name with an integer error code.
 */
package com.solsadex.www.listeners;

public interface BatchSyncListener {
    void syncComplete(String tableName, int errorCode);
}
