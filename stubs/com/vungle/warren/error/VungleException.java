package com.vungle.warren.error;

/**
 * Stand-in for the Vungle SDK's com.vungle.warren.error.VungleException (an ad service: not
 * rebuilt): why init, a load or a play failed, with its code and message.
 */
public class VungleException extends Exception {

    public static final int NOT_INITIALIZED = 1;
    public static final int INVALID_APP_ID = 2;
    public static final int PLACEMENT_NOT_FOUND = 3;
    public static final int NO_AD_LOADED = 4;

    private final int exceptionCode;

    public VungleException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
