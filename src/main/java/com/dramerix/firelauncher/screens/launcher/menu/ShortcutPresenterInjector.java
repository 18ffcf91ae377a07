package com.dramerix.firelauncher.screens.launcher.menu;

import android.content.pm.PackageManager;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Sets the shortcut menu's event bus, package manager, sections fragment, SidebarController and
 * tile store from the scope.
 */
public final class ShortcutPresenterInjector implements d.e {
    @Override
    public final void a(Object o, d.f scope) {
        ShortcutMenuFragment instance = (ShortcutMenuFragment) o;
        instance.eventBus = scope.c(org.greenrobot.eventbus.c_2.class);
        instance.packageManager = scope.c(PackageManager.class);
        instance.sectionalGridFragment = scope.c(SectionsFragment.class);
        instance.stateMachine = scope.c(SidebarController.class);
        instance.sectionStore = scope.c(TileManager.class);
    }
}
