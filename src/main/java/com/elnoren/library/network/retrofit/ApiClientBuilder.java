/*
 * Collects network settings through chainable setters and turns them into a Retrofit instance in
 * build. When no OkHttpClient is passed in, build hands the debug flag, timeouts, network config,
 * interceptors and cookie store to OkHttpClientBuilder. A client that is passed in is used as it
 * is, and those settings are then ignored. Call adapter and converter factories fall back to
 * library defaults when none is set. The builder keeps its state after build, so build can be
 * called again to produce more instances with the same settings.
 */
package com.elnoren.library.network.retrofit;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.elnoren.library.network.NetworkConfig;
import com.elnoren.library.network.okhttp.CookieStore;
import com.elnoren.library.network.okhttp.OkHttpClientBuilder;
import com.elnoren.library.parser.Parsers;

public class ApiClientBuilder {

    private boolean debug;
    private NetworkConfig networkConfig;

    /**
     * Stays null until setInterceptors or addInterceptors is called; build then passes null rather
     * than an empty array to OkHttpClientBuilder.
     */
    private List<Interceptor> interceptors;

    /**
     * Defaults are 15 * 1000 for connect and 30 * 1000 for read and write, passed unchanged to
     * OkHttpClientBuilder.
     */
    private long connectTimeout = 15 * 1000;
    private long readTimeout = 30 * 1000;
    private long writeTimeout = 30 * 1000;

    private CallAdapter.Factory callAdapterFactory;
    private Converter.Factory converterFactory;

    /**
     * Used only to build the converter through AppConverterFactory, and only when no
     * converterFactory has been set.
     */
    private ResponseParser<?> callAdapter;

    private CookieStore cookieJar;

    /**
     * Delegates with a null client, so a new OkHttpClient is always built from this builder's
     * settings.
     */
    public Retrofit build(String baseUrl) {
        return build(null, baseUrl);
    }

    public Retrofit build(OkHttpClient client, String baseUrl) {
        if (client == null) {
            OkHttpClientBuilder okHttpClientBuilder = new OkHttpClientBuilder();
            okHttpClientBuilder.setDebug(debug);
            okHttpClientBuilder.setConnectTimeout(connectTimeout);
            okHttpClientBuilder.setReadTimeout(readTimeout);
            okHttpClientBuilder.setWriteTimeout(writeTimeout);
            okHttpClientBuilder.setNetworkConfig(networkConfig);
            // An empty list becomes an empty array, while a list that was never created is passed
            // as null.
            okHttpClientBuilder.setInterceptors(interceptors == null ? null : interceptors.toArray(new Interceptor[interceptors.size()]));
            okHttpClientBuilder.setCookieJar(cookieJar);
            client = okHttpClientBuilder.build();
        }
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);
        retrofitBuilder.baseUrl(baseUrl);
        // A custom factory replaces both defaults; otherwise AppCallAdapterFactory is added before
        // the RxJava2 factory, and Retrofit consults factories in the order they were added.
        if (callAdapterFactory != null) {
            retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
        } else {
            retrofitBuilder.addCallAdapterFactory(AppCallAdapterFactory.create());
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
        // Converter priority is the explicit converterFactory, then AppConverterFactory around the
        // ResponseParser, then Gson with the Parsers default instance.
        if (converterFactory != null) {
            retrofitBuilder.addConverterFactory(converterFactory);
        } else {
            if (callAdapter != null) {
                retrofitBuilder.addConverterFactory(AppConverterFactory.create(callAdapter));
            } else {
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create(Parsers.getDefault()));
            }
        }
        return retrofitBuilder.build();
    }

    public ApiClientBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public ApiClientBuilder setNetworkConfig(NetworkConfig networkConfig) {
        this.networkConfig = networkConfig;
        return this;
    }

    /**
     * Replaces the current interceptors and skips null entries; a null or empty argument leaves an
     * empty list rather than null.
     */
    public ApiClientBuilder setInterceptors(Interceptor... interceptors) {
        if (this.interceptors == null) {
            this.interceptors = new ArrayList<>();
        } else {
            this.interceptors.clear();
        }
        if (interceptors != null && interceptors.length > 0) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    this.interceptors.add(interceptor);
                }
            }
        }
        return this;
    }

    /**
     * Appends to the existing interceptors in call order and skips nulls, so setInterceptors
     * followed by addInterceptors keeps both groups.
     */
    public ApiClientBuilder addInterceptors(Interceptor... interceptors) {
        if (this.interceptors == null) {
            this.interceptors = new ArrayList<>();
        }
        if (interceptors != null && interceptors.length > 0) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    this.interceptors.add(interceptor);
                }
            }
        }
        return this;
    }

    public ApiClientBuilder setCallAdapterFactory(CallAdapter.Factory callAdapterFactory) {
        this.callAdapterFactory = callAdapterFactory;
        return this;
    }

    public ApiClientBuilder setConverterFactory(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;
        return this;
    }

    public ApiClientBuilder setCallAdapter(ResponseParser<?> callAdapter) {
        this.callAdapter = callAdapter;
        return this;
    }

    public ApiClientBuilder setCookieJar(CookieStore cookieJar) {
        this.cookieJar = cookieJar;
        return this;
    }

    public ApiClientBuilder setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public ApiClientBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public ApiClientBuilder setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }
}
