package com.solsadex.www.utils;

import java.security.SecureRandom;
import java.util.List;

public class Util {
    /**
     * Letters and digits only, so a random string is also valid Base64 text (EncodeHeader decodes
     * its key as Base64).
     */
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    public static boolean isNullList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }
}
