/*
 * Holds one default-configured Gson shared by all callers; Gson instances are thread-safe.
 */
package com.elnoren.library.parser;

import com.google.gson.Gson;

public class Parsers {

    private static final Gson DEFAULT = new Gson();

    public static Gson getDefault() {
        return DEFAULT;
    }
}
