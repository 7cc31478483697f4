/*
 * Single-method callback that reports an archive id with an integer code.
 */
package com.solsadex.www.listeners;

public interface ExitArchiveListener {
    void onExitCompleted(String arvhiveId, int code);
}
