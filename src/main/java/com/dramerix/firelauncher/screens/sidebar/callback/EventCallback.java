/*
 * Declares a no-argument change notification usable as a lambda target.
 */
package com.dramerix.firelauncher.screens.sidebar.callback;

public interface EventCallback {
    void onChanged();
}
