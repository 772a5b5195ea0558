/*
 * Callback through which callers add their own OkHttp settings before the client is built.
 */
package com.elnoren.library.network;

import okhttp3.OkHttpClient;

/**
 * <h1>网络配置</h1>
 * Applied to the OkHttpClient builder after the other settings (proxy, DNS, TLS and the like).
 */
public interface NetworkConfig {

    void apply(OkHttpClient.Builder builder);
}
