/*
 * Checked exception for failed network requests, whose constructors only forward the message,
 * cause and stack-trace options to Exception. RetrofitResult uses it to carry the error body text
 * or status message of an unsuccessful response.
 */
package com.elnoren.library.network.okhttp;

public class NetworkErrorException extends Exception {

    public NetworkErrorException() {
    }

    public NetworkErrorException(String message) {
        super(message);
    }

    public NetworkErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkErrorException(Throwable cause) {
        super(cause);
    }

    protected NetworkErrorException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
