package com.solsadex.www.http;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * What came back: the HTTP code (-101 after an exception), the headers, the JSON body and the
 * caller's ext value.
 */
public class RTSResponse {
    private int code;
    private Map<String, List<String>> headers;
    private JSONObject body;
    private String ext;

    public RTSResponse(int code, Map<String, List<String>> headers, JSONObject body, String ext) {
        this.code = code;
        this.headers = headers;
        this.body = body;
        this.ext = ext;
    }

    public JSONObject getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "RTSResponse{" +
                "code=" + code +
                ", headers=" + headers +
                ", body=" + body +
                ", ext='" + ext + '\'' +
                '}';
    }
}
