/*
 * Toothpick module that binds FolderDialogFragment to the given instance for the folder scope.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.folder

import toothpick.config.Module

class FolderDialogBinding(fragment: FolderDialogFragment) : Module() {

    init {
        val binder = bind(FolderDialogFragment::class.java)
        binder.toInstance(fragment)
    }

}
