/*
 * Null-safe string checks. isEmpty is true only for null or zero length, while isBlank is also
 * true for whitespace-only strings such as three spaces.
 */
package com.fanzhou.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
