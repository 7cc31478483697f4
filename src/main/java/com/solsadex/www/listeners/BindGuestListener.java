/*
 * Single-method callback that reports an archive id with an integer code.
 */
package com.solsadex.www.listeners;

public interface BindGuestListener {
    void OnBindCompleted(String arvhiveId, int code);
}
