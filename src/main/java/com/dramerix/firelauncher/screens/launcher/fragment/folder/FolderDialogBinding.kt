package com.dramerix.firelauncher.screens.launcher.fragment.folder

import d.a.b_2

class FolderDialogBinding(fragment: FolderDialogFragment) : b_2() {

    /**
     * Binds this fragment instance as the FolderDialogFragment value for injection.
     */
    init {
        val binder = a(FolderDialogFragment::class.java)
        binder.a(fragment)
    }

}
