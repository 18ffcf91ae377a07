/*
 * Injects a LauncherMenuScreen with three dependencies: PackageManager, the SidebarController as
 * stateMachine, and the SectionsFragment grid. Unlike the item menus, it takes no TileManager or
 * EventBus.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

import android.content.pm.PackageManager;

import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

public final class LauncherMenuScreenInjector implements toothpick.MemberInjector {
    @Override
    public final void inject(Object o, toothpick.Scope scope) {
        LauncherMenuScreen instance = (LauncherMenuScreen) o;
        instance.packageManager = scope.getInstance(PackageManager.class);
        instance.stateMachine = scope.getInstance(SidebarController.class);
        instance.sectionalGridFragment = scope.getInstance(SectionsFragment.class);
    }
}
