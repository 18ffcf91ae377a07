/*
 * A launcher state that stops the sections grid's children from taking focus while it is active.
 * On leaving, it puts back the grid's earlier setting, and fragment must be set before onEnter.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional

import android.view.ViewGroup
import com.dramerix.firelauncher.screens.launcher.state.LauncherState
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment

class DisabledState: LauncherState {
    companion object {
        val stateName = "state-disabled"
    }

    override val name: String
        get() = Companion.stateName

    lateinit var fragment: SectionsFragment

    /**
     * Keeps the grid's setting from onEnter so that onExit can restore it. The default is used
     * only if onExit runs before onEnter.
     */
    private var savedDescendantFocusability:Int = ViewGroup.FOCUS_AFTER_DESCENDANTS

    // Blocks focus on the grid's children until the state is left
    override fun onEnter() {
        savedDescendantFocusability = fragment.recyclerView.descendantFocusability
        // FOCUS_AFTER_DESCENDANTS's bit is already part of FOCUS_BLOCK_DESCENDANTS, so the OR
        // gives the same value as FOCUS_BLOCK_DESCENDANTS.
        fragment.recyclerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS or ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    override fun onExit() {
        fragment.recyclerView.descendantFocusability = savedDescendantFocusability
    }
}
