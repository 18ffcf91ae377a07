/*
 * Declares a no-argument, no-result action as a single-method callback.
 */
package com.dramerix.firelauncher.screens.sidebar.callback;

public interface ActionCallback {
    void run();
}
