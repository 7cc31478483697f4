package com.solsadex.www.listeners;

/**
 * Callback taking the JSON string of data the server pushed over the WebSocket.
 */
public interface ReceiveServerDataListener {
    void onReceiveServerDate(String data);
}
