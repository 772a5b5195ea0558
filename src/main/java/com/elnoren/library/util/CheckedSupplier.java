/*
 * Supplier whose get may throw anything; Fallback.get catches whatever it throws.
 */
package com.elnoren.library.util;

public interface CheckedSupplier<T> {
    T get() throws Throwable;
}
