/*
 * Injects WidgetSectionSettingsFragment with only two scope lookups, TileManager and
 * SidebarController. It leaves out the SectionsFragment grid that most menu injectors here also
 * resolve.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Sets the tile store, and sets stateMachine to the scope's SidebarController.
 */
public final class WidgetSectionSettingsFragmentInjector implements toothpick.MemberInjector {
    @Override
    public final void inject(Object o, toothpick.Scope scope) {
        WidgetSectionSettingsFragment instance = (WidgetSectionSettingsFragment) o;
        instance.sectionStore = scope.getInstance(TileManager.class);
        instance.stateMachine = scope.getInstance(SidebarController.class);
    }
}
