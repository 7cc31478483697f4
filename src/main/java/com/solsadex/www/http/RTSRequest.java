package com.solsadex.www.http;

import java.util.List;
import java.util.Map;

/**
 * What was sent: the request headers and the body (the URL for a GET).
 */
public class RTSRequest {
    private Map<String, List<String>> headers;
    private String body;

    public RTSRequest(Map<String, List<String>> headers, String body) {
        this.headers = headers;
        this.body = body;
    }

    @Override
    public String toString() {
        return "RTSRequest{" +
                "headers=" + headers +
                ", body='" + body + '\'' +
                '}';
    }
}
