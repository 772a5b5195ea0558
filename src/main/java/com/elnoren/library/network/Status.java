/*
 * States a network request moves between: idle, loading, then success or error.
 */
package com.elnoren.library.network;

/**
 * <h1>网络请求的状态</h1>
 */
public enum Status {
    IDLE, LOADING, SUCCESS, ERROR
}
