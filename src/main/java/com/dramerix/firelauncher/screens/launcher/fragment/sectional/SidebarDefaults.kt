/*
 * Declares an empty class whose companion object has no members.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional

class SidebarDefaults {
    companion object

}
