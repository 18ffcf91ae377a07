package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Sets the tile store, the SidebarController as sectionController, and the sections fragment.
 */
public final class FolderPresenterInjector implements d.e {
    @Override
    public final void a(Object o, d.f scope) {
        SectionSettingsFragment2 instance = (SectionSettingsFragment2) o;
        instance.sectionStore = scope.c(TileManager.class);
        instance.sectionController = scope.c(SidebarController.class);
        instance.sectionalGridFragment = scope.c(SectionsFragment.class);
    }
}
