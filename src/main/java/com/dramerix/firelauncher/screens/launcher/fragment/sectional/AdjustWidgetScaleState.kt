/*
 * A launcher state known only by its constant name. Entering and leaving it run no code, so
 * switching to it changes nothing else.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional

import com.dramerix.firelauncher.screens.launcher.state.LauncherState

class AdjustWidgetScaleState: LauncherState {
    companion object {
        val stateName = "state-adjust-widget-scale"
    }

    override val name: String
        get() = Companion.stateName

    override fun onEnter() {

    }

    override fun onExit() {

    }

}
