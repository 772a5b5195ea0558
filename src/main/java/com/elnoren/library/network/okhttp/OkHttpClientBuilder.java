/*
 * Collects client settings through setters and turns them into an OkHttpClient in build. build may
 * be called more than once and gives a new client each time. Unset timeouts stay 0, which OkHttp
 * takes as no timeout.
 */
package com.elnoren.library.network.okhttp;

import com.elnoren.library.network.NetworkConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds an OkHttpClient from the settings given. Timeouts are in milliseconds.
 */
public class OkHttpClientBuilder {

    private boolean debug;
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;
    private NetworkConfig networkConfig;
    private Interceptor[] interceptors;
    private CookieStore cookieJar;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public void setNetworkConfig(NetworkConfig networkConfig) {
        this.networkConfig = networkConfig;
    }

    public void setInterceptors(Interceptor[] interceptors) {
        this.interceptors = interceptors;
    }

    public void setCookieJar(CookieStore cookieJar) {
        this.cookieJar = cookieJar;
    }

    public OkHttpClient build() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        // Interceptors run in array order, ahead of the logging interceptor added below.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        // Added after the other interceptors, so it logs requests as they left them, with full
        // headers and bodies.
        if (debug) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        // Runs after every setting above, so it can override the timeouts, interceptors or cookie
        // jar.
        if (networkConfig != null) {
            networkConfig.apply(builder);
        }
        return builder.build();
    }
}
