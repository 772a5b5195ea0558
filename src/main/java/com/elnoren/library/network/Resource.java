/*
 * Immutable value pairing a Status with an optional result code, payload and error. Static
 * factories fill the unused parts with DEFAULT_CODE or null, and each isX check compares status by
 * identity with one constant.
 */
package com.elnoren.library.network;

/**
 * <h1>网络请求的状态数据</h1>
 */

public class Resource<T> {
  /**
   * Marks that no code was supplied; every factory without a code parameter uses it.
   */
  public static final int DEFAULT_CODE = -1;
  public final Status status;
  public final int code;
  public final T data;
  public final Throwable error;

  public Resource(Status status, int code, T data, Throwable error) {
    this.status = status;
    this.code = code;
    this.data = data;
    this.error = error;
  }

  public boolean isIdle() {
    return this.status == Status.IDLE;
  }

  public boolean isLoading() {
    return this.status == Status.LOADING;
  }

  public boolean isSuccess() {
    return this.status == Status.SUCCESS;
  }

  public boolean isError() {
    return this.status == Status.ERROR;
  }

  /**
   * idle and loading return the raw type, so assigning them to a Resource<T> is an unchecked
   * conversion.
   */
  public static Resource idle() {
    return new Resource<>(Status.IDLE, DEFAULT_CODE, null, null);
  }

  public static Resource loading() {
    return new Resource<>(Status.LOADING, DEFAULT_CODE, null, null);
  }

  public static <T> Resource<T> loadingWith(T data) {
    return new Resource<>(Status.LOADING, DEFAULT_CODE, data, null);
  }

  public static <T> Resource<T> successWith(T data) {
    return new Resource<>(Status.SUCCESS, DEFAULT_CODE, data, null);
  }

  public static <T> Resource<T> successWithCode(int code, T data) {
    return new Resource<>(Status.SUCCESS, code, data, null);
  }

  public static <T> Resource<T> errorWith(Throwable throwable, T data) {
    return new Resource<>(Status.ERROR, DEFAULT_CODE, data, throwable);
  }

  public static <T> Resource<T> errorWithCode(int code, Throwable throwable, T data) {
    return new Resource<>(Status.ERROR, code, data, throwable);
  }
}
