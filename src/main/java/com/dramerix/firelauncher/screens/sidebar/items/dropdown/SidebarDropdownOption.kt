/*
 * One dropdown choice: optional icon resource id, displayed name, typed value.
 */
package com.dramerix.firelauncher.screens.sidebar.items.dropdown

data class SidebarDropdownOption<T>(
    val icon: Int? = null,
    val name: String,
    val value: T
) {
    constructor(name: String, value: T) : this(null, name, value)
}
