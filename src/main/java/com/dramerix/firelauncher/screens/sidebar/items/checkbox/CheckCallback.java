/*
 * Reports the new checked state after a sidebar checkbox row changes.
 */
package com.dramerix.firelauncher.screens.sidebar.items.checkbox;

public interface CheckCallback {
    void onCheckedChange(boolean isChecked);
}
