/*
 * An RxJava Action that, when run, returns the folder state machine to its default state.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter

import io.reactivex.functions.Action

internal class ApplyPositionAction(private val state: FolderMoveState) : Action {
    override fun run() {
        state.stateMachine.transitionTo(FolderDefaultState.defaultState, false)
    }

}
