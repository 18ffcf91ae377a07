package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter

import io.reactivex.functions.Action

/**
 * Runs after the reordered tiles are saved and returns the state machine to the initial state.
 */
internal class ApplyPositionAction(private val presenter: FolderPresenter2) : Action {
    override fun run() {
        presenter.stateMachine.setState(FolderPresenter.defaultState, false)
    }

}
