/*
 * Fills a ShortcutMenuFragment with the EventBus, PackageManager, the SectionsFragment grid, the
 * SidebarController as stateMachine, and the TileManager as sectionStore. This is the same set, in
 * the same order, as ItemMenuFragmentInjector.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

import android.content.pm.PackageManager;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

public final class ShortcutMenuFragmentInjector implements toothpick.MemberInjector {
    @Override
    public final void inject(Object o, toothpick.Scope scope) {
        // The cast comes first, so a target of the wrong type throws before any scope lookup runs.
        ShortcutMenuFragment instance = (ShortcutMenuFragment) o;
        instance.eventBus = scope.getInstance(org.greenrobot.eventbus.EventBus.class);
        instance.packageManager = scope.getInstance(PackageManager.class);
        instance.sectionalGridFragment = scope.getInstance(SectionsFragment.class);
        instance.stateMachine = scope.getInstance(SidebarController.class);
        instance.sectionStore = scope.getInstance(TileManager.class);
    }
}
