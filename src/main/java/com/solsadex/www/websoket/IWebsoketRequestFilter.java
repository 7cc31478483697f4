package com.solsadex.www.websoket;

import com.solsadex.www.websoket.protobuf.RequestOuterClass;

/**
 * Sees each request builder before it is sent.
 */
public interface IWebsoketRequestFilter {
    void requestFilter(RequestOuterClass.Request.Builder request);
}
