package com.solsadex.www.logical;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An SDK error: one of the RTSErrorCode codes and its message.
 */
public class RTSException extends Exception {
    private int code;

    public RTSException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The error as the game receives it, e.g. {"code":202,"msg":"JSON_ERROR"}.
     */
    public JSONObject getErrorJSON() {
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("code", code);
            errorJson.put("msg", getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorJson;
    }
}
