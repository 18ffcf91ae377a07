package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Sets only stateMachine and sectionalGridFragment. Any target other than a LauncherMenuScreen2
 * throws ClassCastException at the cast.
 */
public final class LauncherMenuScreen2Stub implements d.e {
  @Override public void a(Object target, d.f scope) {
    LauncherMenuScreen2 screen = (LauncherMenuScreen2)target;
    screen.stateMachine = scope.c(SidebarController.class);
    screen.sectionalGridFragment = scope.c(SectionsFragment.class);
  }
}
