package com.solsadex.www.utils;

import java.security.MessageDigest;
import java.util.List;

public class MD5Util {

    /**
     * MD5 of the text's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String toMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * MD5 of the values joined in order with no separator.
     */
    public static String toMD5(List<String> values) {
        StringBuilder text = new StringBuilder();
        for (String value : values) {
            text.append(value);
        }
        return toMD5(text.toString());
    }
}
