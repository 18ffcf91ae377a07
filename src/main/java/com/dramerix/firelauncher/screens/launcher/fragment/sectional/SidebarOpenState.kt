/*
 * Launcher state reached when a sidebar open finishes. Its name is stateKey, the key
 * SidebarController passes to transitionTo, and entering or leaving the state does nothing.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional

import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.state.LauncherState

class SidebarOpenState : LauncherState {
    companion object {
        var stateKey = "state-sidebar-opened"
    }

    lateinit var fragment: SectionsFragment

    override fun onEnter() {

    }

    override fun onExit() {

    }

    override val name: String
        get() = stateKey
}
