package com.dramerix.firelauncher.screens.launcher.fragment.sectional

/**
 * Where the grid goes once the sidebar has closed: back to its default state, in which tiles can
 * be clicked and their menus opened.
 */
object SidebarClosedState {
    /**
     * As a const, this string is inlined at every Kotlin use site.
     */
    const val stateKey = "state-default"
}
