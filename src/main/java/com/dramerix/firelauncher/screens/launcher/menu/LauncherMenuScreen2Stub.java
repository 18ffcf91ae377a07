package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Sets only stateMachine and sectionalGridFragment. Any target other than a LauncherMenuScreen2
 * throws ClassCastException at the cast.
 */
public final class LauncherMenuScreen2Stub implements toothpick.MemberInjector {
  @Override public void inject(Object target, toothpick.Scope scope) {
    LauncherMenuScreen2 screen = (LauncherMenuScreen2)target;
    screen.stateMachine = scope.getInstance(SidebarController.class);
    screen.sectionalGridFragment = scope.getInstance(SectionsFragment.class);
  }
}
