package com.solsadex.www.utils;

import com.solsadex.www.logical.RTSErrorCode;
import com.solsadex.www.logical.RTSException;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONUtil {
    private static final Pattern LINE_PATTERN = Pattern.compile("_(\\w)");
    private static final Pattern UNICODE_PATTERN = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /**
     * Sets the value text, converted by convert2Object, at a dotted path: "a.b" sets key b of
     * object a, creating a as an empty object when it is missing or not an object. Null text
     * removes the key.
     */
    public static void addValue(JSONObject jsonObject, String path, String value) throws RTSException {
        String[] keys = path.split("\\.");
        JSONObject current = jsonObject;
        try {
            for (int i = 0; i < keys.length - 1; i++) {
                JSONObject child = current.optJSONObject(keys[i]);
                if (child == null) {
                    child = new JSONObject();
                    current.put(keys[i], child);
                }
                current = child;
            }
            current.put(keys[keys.length - 1], convert2Object(value));
        } catch (JSONException e) {
            throw new RTSException(RTSErrorCode.JSON_ERROR, e.getMessage());
        }
    }

    /**
     * JSON text to its value: a JSONObject, JSONArray, number, boolean, string or JSONObject.NULL
     * for "null". Null text gives null; text that does not parse raises 202.
     */
    public static Object convert2Object(String text) throws RTSException {
        if (text == null) {
            return null;
        }
        try {
            return new JSONTokener(text).nextValue();
        } catch (JSONException e) {
            throw new RTSException(RTSErrorCode.JSON_ERROR, e.getMessage());
        }
    }

    /**
     * Top-level keys from snake_case to camelCase: "last_time" becomes "lastTime".
     */
    public static JSONObject lineToHump(JSONObject jsonObject) throws JSONException {
        JSONObject humpJson = new JSONObject();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Matcher matcher = LINE_PATTERN.matcher(key);
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                matcher.appendReplacement(sb, matcher.group(1).toUpperCase());
            }
            matcher.appendTail(sb);
            humpJson.put(sb.toString(), jsonObject.get(key));
        }
        return humpJson;
    }

    /**
     * Turns \\uXXXX escapes into the characters they stand for: "\\u4e2d" becomes "中".
     */
    public static String unicode2native(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = UNICODE_PATTERN.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            char c = (char) Integer.parseInt(matcher.group(1), 16);
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(c)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
