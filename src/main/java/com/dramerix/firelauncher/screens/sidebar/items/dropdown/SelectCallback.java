package com.dramerix.firelauncher.screens.sidebar.items.dropdown;

/**
 * Receives the option the user picked from a sidebar dropdown.
 */
public interface SelectCallback {
    void onItemSelected(SidebarDropdownOption option);
}
