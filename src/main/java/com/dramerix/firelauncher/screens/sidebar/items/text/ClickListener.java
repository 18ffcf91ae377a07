/*
 * Callback that SidebarTextAdapter runs when an enabled text row is clicked.
 */
package com.dramerix.firelauncher.screens.sidebar.items.text;

import android.view.View;

public interface ClickListener {

    void onClick(View v);
}
