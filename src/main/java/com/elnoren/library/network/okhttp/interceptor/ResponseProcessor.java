/*
 * Contract for turning an OkHttp Response into the Response passed on, allowed to throw
 * IOException.
 */
package com.elnoren.library.network.okhttp.interceptor;

import java.io.IOException;

import okhttp3.Response;

public interface ResponseProcessor {

    Response process(Response response) throws IOException;
}
