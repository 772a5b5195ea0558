/*
 * Turns a Retrofit Response into the Resource shape: a successful response keeps its body, while
 * an error response carries a NetworkErrorException built from its error body text.
 */
package com.elnoren.library.network.retrofit;

import com.elnoren.library.network.Resource;
import com.elnoren.library.network.Status;
import com.elnoren.library.network.okhttp.NetworkErrorException;

import java.io.IOException;

import retrofit2.Response;

public class RetrofitResult<T> extends Resource<T> {

    public RetrofitResult(Status status, int code, T data, Throwable throwable) {
        super(status, code, data, throwable);
    }

    /**
     * The HTTP code is kept for both outcomes; for example, a 404 with an empty error body yields
     * status ERROR, code 404, null data and an exception whose message is the status message.
     */
    public static <T> RetrofitResult<T> from(Response<T> retrofitResponse) {
        boolean success = retrofitResponse.isSuccessful();
        int code = retrofitResponse.code();
        T data = null;
        Throwable throwable = null;
        if (success) {
            data = retrofitResponse.body();
        } else {
            String body = null;
            if (retrofitResponse.errorBody() != null) {
                try {
                    // string() consumes the error body, so it can be read only once; an
                    // IOException is printed and leaves body null for the fallback below.
                    body = retrofitResponse.errorBody().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Fall back to the status message when the error body is blank
            if (body == null || body.trim().length() == 0) {
                body = retrofitResponse.message();
            }
            throwable = new NetworkErrorException(body);
        }
        return new RetrofitResult<T>(success ? Status.SUCCESS : Status.ERROR, code, data, throwable);
    }

    public static RetrofitResult fromError(Throwable throwable) {
        // DEFAULT_CODE marks that no HTTP response was received.
        return new RetrofitResult<>(Status.ERROR, DEFAULT_CODE, null, throwable);
    }
}
