/*
 * Callback that gets a seek-bar row's new value after each change.
 */
package com.dramerix.firelauncher.screens.sidebar.items.seekbar;

public interface ValueChangeListener {

    void onValueChanged(int value);
}
