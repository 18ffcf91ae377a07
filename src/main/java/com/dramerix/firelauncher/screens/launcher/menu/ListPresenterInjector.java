package com.dramerix.firelauncher.screens.launcher.menu;

import android.content.pm.PackageManager;

import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Gives the launcher menu its package manager, the SidebarController and the sections fragment.
 */
public final class ListPresenterInjector implements d.e {
    @Override
    public final void a(Object o, d.f scope) {
        LauncherMenuScreen instance = (LauncherMenuScreen) o;
        instance.packageManager = scope.c(PackageManager.class);
        instance.stateMachine = scope.c(SidebarController.class);
        instance.sectionalGridFragment = scope.c(SectionsFragment.class);
    }
}
