/*
 * Single-method callback giving a trace id, an integer code and a data string.
 */
package com.solsadex.www.listeners;

public interface GetDataLitener {
    void onGetDataComplete(String traceId, int code, String data);
}
