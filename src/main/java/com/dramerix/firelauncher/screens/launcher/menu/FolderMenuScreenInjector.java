/*
 * Sets a FolderMenuScreen's fields from the given Toothpick scope, each looked up with
 * scope.getInstance: the EventBus, PackageManager, the SectionsFragment grid, the
 * SidebarController stored as stateMachine, and the TileManager stored as sectionStore.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

import android.content.pm.PackageManager;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

public final class FolderMenuScreenInjector implements toothpick.MemberInjector {
  @Override public void inject(Object target, toothpick.Scope scope) {
    // The cast comes first, so a target of any other type throws ClassCastException before any
    // field is assigned.
    FolderMenuScreen screen = (FolderMenuScreen)target;
    screen.eventBus = scope.getInstance(org.greenrobot.eventbus.EventBus.class);
    screen.packageManager = scope.getInstance(PackageManager.class);
    screen.sectionalGridFragment = scope.getInstance(SectionsFragment.class);
    screen.stateMachine = scope.getInstance(SidebarController.class);
    screen.sectionStore = scope.getInstance(TileManager.class);
  }
}
