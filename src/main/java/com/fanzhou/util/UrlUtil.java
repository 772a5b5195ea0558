/*
 * Reads one query parameter from a URL string through Android's Uri parser; when a name repeats,
 * the first value is returned.
 */
package com.fanzhou.util;

import android.net.Uri;

public class UrlUtil {

    /**
     * The decoded value of the query parameter {@code name} in {@code url}, or null when absent.
     */
    public static String getQueryParameter(String url, String name) {
        return Uri.parse(url).getQueryParameter(name);
    }
}
