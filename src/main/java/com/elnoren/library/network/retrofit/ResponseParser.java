/*
 * Single parsing step that AppConverterFactory applies to every body; the body is closed once
 * parse returns.
 */
package com.elnoren.library.network.retrofit;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Turns a response body into the result that the API method returns.
 */
public interface ResponseParser<T> {

    T parse(ResponseBody body) throws IOException;
}
