package com.dramerix.firelauncher.screens.launcher.fragment.sections

/**
 * @param fragment a fragment
 */
class FragmentBinding(fragment: ManageSectionsDialog) : d.a.b_2() {

    /**
     * Binds the given dialog instance to its own class within the dialog scope.
     */
    init {
        a(ManageSectionsDialog::class.java)
            .a(fragment)
    }

}
