/*
 * Runs a supplier and substitutes a default for null or for any Throwable, Errors included:
 * get("x", () -> null) gives "x".
 */
package com.elnoren.library.util;

public class Fallback {

    /**
     * The supplier's value, or the fallback when it throws or gives null.
     */
    public static <T> T get(T fallback, CheckedSupplier<T> supplier) {
        try {
            T value = supplier.get();
            return value == null ? fallback : value;
        } catch (Throwable e) {
            return fallback;
        }
    }
}
