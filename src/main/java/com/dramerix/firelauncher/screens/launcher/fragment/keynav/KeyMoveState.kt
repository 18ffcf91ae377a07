/*
 * A launcher state that lets D-pad up and down reorder the focused section in the dialog's list.
 * Entering blocks focus on the list's children and routes the dialog's key events to
 * handleKeyEvent; exiting restores the saved focusability and clears the listener. Back, centre or
 * Enter returns to the default state and saves the new order.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.keynav

import android.view.KeyEvent
import android.view.ViewGroup
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.screens.launcher.state.LauncherState
import com.dramerix.firelauncher.screens.launcher.fragment.sections.ManageSectionsDialog

class KeyMoveState : LauncherState {

  lateinit var fragment: ManageSectionsDialog
  lateinit var stateMachine: FragmentStateMachine
  lateinit var sectionStore : TileManager

  /**
   * Captured in onEnter so that onExit restores whatever the list had before, not this default.
   */
  private var savedFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS

  override val name: String get() {
    return stateName
  }

  override fun onEnter() {
    savedFocusability = fragment.recyclerView.descendantFocusability
    // Children cannot take focus while this state is active, so rows cannot be focused while
    // moving.
    fragment.recyclerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    fragment.recyclerView.clearFocus()
    fragment.keyListener = { event -> handleKeyEvent(this, event) }
  }

  override fun onExit() {
    fragment.recyclerView.descendantFocusability = savedFocusability
    fragment.keyListener = null
  }

  companion object {
    private var stateName = "state-move";

    @JvmStatic
    fun getStateName(): String {
      return stateName
    }

    @JvmStatic
    fun handleKeyEvent(state: KeyMoveState, keyEvent: KeyEvent): Boolean {
      val keyCode = keyEvent.keyCode
      val action = keyEvent.action

      Logger.decorateMessage("[KEY_PRESS] Key code = $keyCode action = $action")

      if (action == KeyEvent.ACTION_DOWN) {

        if (keyCode == KeyEvent.KEYCODE_BACK ||
          keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
          keyCode == KeyEvent.KEYCODE_ENTER) {

          Logger.decorateMessage("[KEY_PRESS] Go to initial state")

          state.stateMachine.transitionTo(ManageSectionsDefaultState.defaultState, false)

          // Persist the new order of the sections
          val pages = state.fragment.adapter.items
                  .filterIsInstance<Page>()
          // Only Page items are persisted, so other row types in the adapter are left out of the
          // saved order.
          state.sectionStore.updateSectionPositionsAsync(pages).subscribe()

          return true
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
          val item= state.stateMachine.focusedItem

          if (item != null) {
            val adapter = state.fragment.adapter

            val currentPosition = adapter.items.indexOf(item)
            val targetPosition = currentPosition - 1

            // A focused item at index 0 gives a target of -1, so nothing moves; a currentPosition
            // of -1 means the item is not in the list.
            if (currentPosition >= 0 && targetPosition >= 0) {
              adapter.moveItem(currentPosition, targetPosition)
            }
          }

          return true
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
          val item= state.stateMachine.focusedItem

          if (item != null) {
            val adapter = state.fragment.adapter

            val currentPosition = adapter.items.indexOf(item)
            val targetPosition = currentPosition + 1
            // The last element is never a move target
            val lastElement = adapter.itemCount - 1

            // With 5 items lastElement is 4, so index 2 can move to 3 but index 3 cannot move to
            // 4, and the final row keeps its place.
            if (currentPosition >= 0 && targetPosition < lastElement) {
              adapter.moveItem(currentPosition, targetPosition)
            }
          }

          return true
        }
      }

      // Key-up events and any other keys are left unconsumed.
      return false
    }
  }
}
