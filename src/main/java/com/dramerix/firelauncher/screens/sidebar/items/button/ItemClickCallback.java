/*
 * Receives the view of a clicked row; with its single method it fits a lambda or method reference.
 */
package com.dramerix.firelauncher.screens.sidebar.items.button;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View view);
}
