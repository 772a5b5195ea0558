/*
 * Wraps android.util.Log with a global minimum level and default tag, both set through configure,
 * and prefixes each message with a frame from the current thread's stack. Each level method
 * compares the configured level's ordinal with its own and drops the call when the configured one
 * is higher. The one-argument overloads fill in the stored tag. DISABLED is declared last and is
 * the starting value, so nothing is written until configure lowers the level.
 */
package com.elnoren.library.log;

import android.util.Log;

/**
 * <h1>一个简单的日志打印工具</h1>
 */
public class CLog {

    /**
     * Declaration order is the filter: a method prints only when the configured level's ordinal is
     * at or below its own, so setting ASSERT also blocks every method here, since none logs at
     * ASSERT.
     */
    public enum LEVEL {
        VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, DISABLED
    }

    private static LEVEL level = LEVEL.DISABLED;


    private static String tag = CLog.class.getSimpleName();

    private CLog() {
    }

    /**
     * A null level or a null or all-whitespace tag keeps the current value, so either can be
     * changed alone; configure(null, "App") only changes the tag.
     */
    public static void configure(LEVEL level, String tag) {
        if (level != null) {
            CLog.level = level;
        }

        if (tag != null && tag.trim().length() > 0) {
            CLog.tag = tag;
        }
    }

    public static int verbose(String msg) {
        return verbose(tag, msg);
    }

    /**
     * Example: with level WARN (ordinal 3), 3 > 0, so nothing prints and 0 is returned. The
     * verbose three-argument form and every warn and error method return 0 even after printing;
     * the others pass back Log's result.
     */
    public static int verbose(String tag, String msg) {
        if (level.ordinal() > LEVEL.VERBOSE.ordinal()) {
            return 0;
        }
        return Log.v(tag, callerPrefix() + msg);
    }

    public static int verbose(String tag, String msg, Throwable throwable) {
        if (level.ordinal() <= LEVEL.VERBOSE.ordinal()) {
            Log.v(tag, callerPrefix() + msg, throwable);
        }
        return 0;
    }

    public static int debug(String msg) {
        return debug(tag, msg);
    }

    public static int debug(String tag, String msg) {
        if (level.ordinal() <= LEVEL.DEBUG.ordinal()) {
            return Log.d(tag, callerPrefix() + msg);
        }
        return 0;
    }

    public static int debug(String tag, String msg, Throwable throwable) {
        if (level.ordinal() <= LEVEL.DEBUG.ordinal()) {
            return Log.d(tag, callerPrefix() + msg, throwable);
        }
        return 0;
    }

    public static int info(String msg) {
        return info(tag, msg);
    }

    public static int info(String tag, String msg) {
        if (level.ordinal() <= LEVEL.INFO.ordinal()) {
            return Log.i(tag, callerPrefix() + msg);
        }
        return 0;
    }

    public static int info(String tag, String msg, Throwable throwable) {
        if (level.ordinal() <= LEVEL.INFO.ordinal()) {
            return Log.i(tag, callerPrefix() + msg, throwable);
        }
        return 0;
    }

    public static int warn(String msg) {
        return warn(tag, msg);
    }

    public static int warn(String tag, String msg) {
        if (level.ordinal() <= LEVEL.WARN.ordinal()) {
            Log.w(tag, callerPrefix() + msg);
        }
        return 0;
    }

    public static int warn(String tag, String msg, Throwable throwable) {
        if (level.ordinal() <= LEVEL.WARN.ordinal()) {
            Log.w(tag, callerPrefix() + msg, throwable);
        }
        return 0;
    }

    /**
     * Writes two entries: the caller frame alone, then the throwable through the Log.w overload
     * that takes only a throwable.
     */
    public static int warn(String tag, Throwable throwable) {
        if (level.ordinal() <= LEVEL.WARN.ordinal()) {
            Log.w(tag, callerPrefix());
            Log.w(tag, throwable);
        }
        return 0;
    }

    public static int error(String msg) {
        return error(tag, msg);
    }

    public static int error(String tag, String msg) {
        if (level.ordinal() <= LEVEL.ERROR.ordinal()) {
            Log.e(tag, callerPrefix() + msg);
        }
        return 0;
    }

    public static int error(String tag, String msg, Throwable throwable) {

        if (level.ordinal() <= LEVEL.ERROR.ordinal()) {
            Log.e(tag, callerPrefix() + msg, throwable);
        }
        return 0;
    }

    /**
     * StackTraceElement.toString gives class, method, file and line, so msg is prefixed with text
     * such as "[a.B.c(B.java:10)]", with no space before msg.
     */
    private static String callerPrefix() {
        return "[" + stackEntry(6) + "]";
    }

    /**
     * Reads a fixed index of the stack, so the reported frame depends on call depth: the
     * one-argument overloads add a frame the tag-taking ones don't, and any new wrapper shifts the
     * result. Returns "" when the array is too short or getStackTrace throws.
     */
    private static String stackEntry(int trim) {
        try {
            StackTraceElement[] es = Thread.currentThread().getStackTrace();
            if (es != null && es.length >= trim + 1) {
                return es[trim].toString();
            }
        } catch (Throwable ignore) {
        }
        return "";
    }
}
