/*
 * Callback that SidebarTextAdapter runs when an enabled text row gains or loses focus.
 */
package com.dramerix.firelauncher.screens.sidebar.items.text;

import android.view.View;

public interface FocusChangeListener {

    void onFocusChanged(View item, boolean hasFocus);
}
