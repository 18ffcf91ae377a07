package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

/**
 * Supplies the sections menu with the SidebarController, tile store, widget host and sections
 * fragment, all taken from one scope.
 */
public final class HeaderPresenterInjector implements d.e {
    @Override
    public final void a(Object o, d.f scope) {
        SectionsMenuFragment instance = (SectionsMenuFragment) o;
        instance.stateMachine = scope.c(SidebarController.class);
        instance.sectionStore = scope.c(TileManager.class);
        instance.widgetHost = scope.c(AppWidgetHost.class);
        instance.sectionalGridFragment = scope.c(SectionsFragment.class);
    }
}
