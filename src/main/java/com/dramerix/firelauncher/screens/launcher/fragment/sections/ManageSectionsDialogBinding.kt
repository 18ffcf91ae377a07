/*
 * Binds ManageSectionsDialog to the given instance so that injection in the dialog's scope can
 * supply it.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sections

/**
 * @param fragment a fragment
 */
class ManageSectionsDialogBinding(fragment: ManageSectionsDialog) : toothpick.config.Module() {

    init {
        bind(ManageSectionsDialog::class.java)
            .toInstance(fragment)
    }

}
