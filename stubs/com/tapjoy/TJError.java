package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's request error (an ad service, not rebuilt).
 */
public class TJError {

    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
