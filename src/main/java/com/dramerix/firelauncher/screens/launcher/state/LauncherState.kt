package com.dramerix.firelauncher.screens.launcher.state

/**
 * A state of a StateMachine: it is known by its name, and it is entered when the machine binds it
 * and exited when the machine leaves it.
 */
interface LauncherState {

    val name: String

    /**
     * Anything set up here is expected to be undone in onExit, which runs when the machine leaves
     * this state.
     */
    fun onEnter()

    fun onExit()
}
