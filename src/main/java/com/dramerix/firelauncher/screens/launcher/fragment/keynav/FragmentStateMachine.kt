/*
 * A StateMachine for the manage-sections dialog that resolves its dependencies from the Toothpick
 * scope opened for ManageSectionsDialog and holds the currently focused Page.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.keynav

import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.screens.launcher.state.StateMachine
import com.dramerix.firelauncher.screens.launcher.fragment.sections.ManageSectionsScope
import com.dramerix.firelauncher.screens.launcher.fragment.sections.ManageSectionsDialog
import toothpick.Scope
import toothpick.Toothpick

@ManageSectionsScope
class FragmentStateMachine : StateMachine() {

  override fun getResolver(): Scope {
    return Toothpick.openScope(ManageSectionsDialog::class.java)
  }

  /**
   * Read by the move state on each D-pad press; while null, up and down do nothing.
   */
  var focusedItem: Page? = null
}
