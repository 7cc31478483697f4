/*
 * Callback giving a trace id, success flag, status code and code string, but no data.
 */
package com.solsadex.www.listeners;

public interface PushListener {

    void onPushComplete(String traceId, boolean isSuccess, int statusCode, String code);
}
