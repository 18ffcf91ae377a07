package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Fills the move-to-folder fragment with the tile store, the sections fragment and the
 * SidebarController.
 */
public final class LauncherItemInjector implements d.e {
    @Override
    public final void a(Object o, d.f scope) {
        MoveToFolderFragment instance = (MoveToFolderFragment) o;
        instance.sectionStore = scope.c(TileManager.class);
        instance.sectionalGridFragment = scope.c(SectionsFragment.class);
        instance.stateMachine = scope.c(SidebarController.class);
    }
}
