package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Sets the tile store, and sets viewModel to the scope's SidebarController.
 */
public final class RecentPresenterInjector implements d.e {
    @Override
    public final void a(Object o, d.f scope) {
        SectionSettingsFragment instance = (SectionSettingsFragment) o;
        instance.sectionStore = scope.c(TileManager.class);
        instance.viewModel = scope.c(SidebarController.class);
    }
}
