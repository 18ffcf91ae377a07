/*
 * Argument guards that throw IllegalArgumentException with the given message when a value fails
 * its check.
 */
package com.dramerix.firelauncher.rx.network;

/**
 * 工具类
 */
public final class Preconditions {

    public static void requireNonNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireNonEmpty(String text, String message) {
        // Null and zero-length text fail; whitespace-only text passes.
        if ((text == null) || (text.isEmpty())) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requirePositive(int value, String message) {
        // Zero counts as not positive.
        if (value <= 0) {
            throw new IllegalArgumentException(message);
        }
    }

}
