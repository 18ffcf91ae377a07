/*
 * Fills a MoveState's four fields from a Toothpick scope: sections fragment, launcher activity,
 * sidebar controller and tile manager, one lookup each, in that order.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional;

import com.dramerix.firelauncher.screens.launcher.LauncherActivity;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MoveStateInjector implements MemberInjector<MoveState> {
    @Override public void inject(MoveState target, Scope scope) {
        target.fragment = scope.getInstance(com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment.class);
        target.activity = scope.getInstance(LauncherActivity.class);
        // When SidebarControllerFactory builds it, the controller lives in a DockScope parent, so
        // this lookup needs such a parent.
        target.stateMachine = scope.getInstance(SidebarController.class);
        target.sectionStore = scope.getInstance(com.dramerix.firelauncher.room.dao.TileManager.class);
    }
}
