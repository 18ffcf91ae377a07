package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Injects the tile store, the sections fragment and the SidebarController into the section picker.
 */
public final class ItemPresenterInjector implements d.e {
    @Override
    public final void a(Object o, d.f scope) {
        SectionPickerFragment instance = (SectionPickerFragment) o;
        instance.sectionStore = scope.c(TileManager.class);
        instance.sectionalGridFragment = scope.c(SectionsFragment.class);
        instance.stateMachine = scope.c(SidebarController.class);
    }
}
