/*
 * Toothpick member injector for ApplicationSectionSettingsFragment. It is declared against the raw
 * MemberInjector type, so inject takes an Object and casts it. Anything other than an
 * ApplicationSectionSettingsFragment throws ClassCastException before any field is set, and the
 * three lookups then run against one scope.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

/**
 * Sets the tile store, the SidebarController as stateMachine, and the sections fragment.
 */
public final class ApplicationSectionSettingsFragmentInjector implements toothpick.MemberInjector {
    @Override
    public final void inject(Object o, toothpick.Scope scope) {
        ApplicationSectionSettingsFragment instance = (ApplicationSectionSettingsFragment) o;
        instance.sectionStore = scope.getInstance(TileManager.class);
        instance.stateMachine = scope.getInstance(SidebarController.class);
        instance.sectionalGridFragment = scope.getInstance(SectionsFragment.class);
    }
}
