/*
 * Folder-scoped state machine holding the tile selected for moving, which FolderMoveState reads
 * and updates, and resolving its dependencies from the Toothpick scope opened for
 * FolderDialogFragment.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter

import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragment
import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderScope
import com.dramerix.firelauncher.screens.launcher.state.StateMachine
import toothpick.Scope
import toothpick.Toothpick

@FolderScope
class FolderStateMachine : StateMachine() {
    var selectedTile: Tile? = null

    public override fun getResolver(): Scope {
        return Toothpick.openScope(FolderDialogFragment::class.java)
    }
}
