package com.dramerix.firelauncher.screens.launcher.menu;

import android.content.pm.PackageManager;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Fills the five injected fields of a FolderMenuScreen from scope. The target must be a
 * FolderMenuScreen, or the cast throws ClassCastException.
 */
public final class FolderMenuScreenStub implements d.e {
  @Override public void a(Object target, d.f scope) {
    FolderMenuScreen screen = (FolderMenuScreen)target;
    screen.eventBus = scope.c(org.greenrobot.eventbus.c_2.class);
    screen.packageManager = scope.c(PackageManager.class);
    screen.sectionalGridFragment = scope.c(SectionsFragment.class);
    screen.stateMachine = scope.c(SidebarController.class);
    screen.sectionStore = scope.c(TileManager.class);
  }
}
