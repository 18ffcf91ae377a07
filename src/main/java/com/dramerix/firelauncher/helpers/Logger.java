/*
 * Static logger that writes nothing until enableDebugLogging lowers the threshold. It tags each
 * line with the calling file's name and can prefix the calling method and line. The stack depths
 * used to find the caller depend on the exact call chain, so adding or removing a wrapper layer
 * shifts them.
 */
package com.dramerix.firelauncher.helpers;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Logger {
    public static void enableDebugLogging() {
        logLevel = Log.DEBUG;
    }

    public static void enableCallerInfo() {
        includeMethodName = true;
        includeLineNumber = true;
    }

    public static void logDebug(String format, Object... args) {
        if (logLevel <= Log.DEBUG) {
            // Tag and message are built on the calling thread before posting, because the stack
            // walk has to see the real caller; only the printing runs later on the main thread.
            final String tag = getCallerTag();
            final String message = formatMessage(format, args);
            new Handler(Looper.getMainLooper()).post(() -> {
                printLog(tag, message);
            });
        }
    }

    private static void printLog(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logWarning(String format, Object... args) {
        if (logLevel <= Log.WARN) {
            Log.w(getCallerTag(), formatMessage(format, args));
        }
    }

    public static void logError(String format, Object... args) {
        if (logLevel <= Log.ERROR) {
            Log.e(getCallerTag(), formatMessage(format, args));
        }
    }

    private static String getCallerTag() {
        // Index 2 skips getCallerTag and the log method, so it is the code that called logDebug,
        // logWarning or logError. A file named Foo.java gives the tag Foo.
        String fileName = new Throwable().getStackTrace()[2].getFileName();
        return (fileName == null) ? "SourceFile" : fileName.split("[.]")[0];
    }

    private static String formatMessage(String format, Object... args) {
        String result;
        // With no arguments the format is used raw, so a literal % in a plain message is not read
        // as a format specifier.
        if ((args != null) && (args.length == 0)) {
            result = format;
        } else {
            result = String.format(format, args);
        }
        return decorateMessage(result);
    }

    public static String decorateMessage(String format) {
        String result = format;
        if (includeMethodName) {
            // Index 3 assumes the chain decorateMessage, formatMessage, log method, caller; a
            // direct call from other code reports a different frame.
            StackTraceElement element = new Throwable().getStackTrace()[3];
            if (includeLineNumber) {
                result = String.format(LOG_FORMAT, element.getMethodName(), element.getLineNumber(), format);
            } else {
                result = String.format(LOG_FORMAT_SHORT, element.getMethodName(), format);
            }
        }
        return result;
    }

    // Above every Log level, so logging stays off until enabled.
    private static int logLevel = 10;
    private static boolean includeMethodName = false;
    private static boolean includeLineNumber = false;

    private static final String LOG_FORMAT = "[%s:%s] %s";
    private static final String LOG_FORMAT_SHORT = "[%s] %s";
}
