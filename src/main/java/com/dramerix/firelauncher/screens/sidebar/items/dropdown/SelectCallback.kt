/*
 * Receives the option a user picks from a sidebar dropdown popup.
 */
package com.dramerix.firelauncher.screens.sidebar.items.dropdown

interface SelectCallback {
    fun onItemSelected(option: SidebarDropdownOption<Any>)
}
