package com.solsadex.www.logical;

import android.os.HandlerThread;

/**
 * The SDK's own looper threads, named after their handler.
 */
public class RTSHandlerThread extends HandlerThread {
    public RTSHandlerThread(String name) {
        super(name);
    }
}
