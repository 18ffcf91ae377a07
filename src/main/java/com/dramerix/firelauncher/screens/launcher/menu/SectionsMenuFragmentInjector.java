/*
 * Sets a SectionsMenuFragment's fields from the given Toothpick scope. Alongside the
 * SidebarController (stateMachine), the TileManager (sectionStore) and the SectionsFragment grid,
 * it also needs the AppWidgetHost, stored as widgetHost.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

public final class SectionsMenuFragmentInjector implements toothpick.MemberInjector {
    @Override
    public final void inject(Object o, toothpick.Scope scope) {
        SectionsMenuFragment instance = (SectionsMenuFragment) o;
        instance.stateMachine = scope.getInstance(SidebarController.class);
        instance.sectionStore = scope.getInstance(TileManager.class);
        instance.widgetHost = scope.getInstance(AppWidgetHost.class);
        instance.sectionalGridFragment = scope.getInstance(SectionsFragment.class);
    }
}
