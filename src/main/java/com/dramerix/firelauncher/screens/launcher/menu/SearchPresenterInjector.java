package com.dramerix.firelauncher.screens.launcher.menu;

import android.content.pm.PackageManager;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.rx.RxBus;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

/**
 * Supplies the widget menu with the widget host, RxBus, package manager, sections fragment,
 * SidebarController and tile store, each resolved from the same scope.
 */
public final class SearchPresenterInjector implements d.e {
    @Override
    public final void a(Object o, d.f scope) {
        WidgetMenuFragment instance = (WidgetMenuFragment) o;
        instance.appWidgetHost = scope.c(AppWidgetHost.class);
        instance.rxBus = scope.c(RxBus.class);
        instance.packageManager = scope.c(PackageManager.class);
        instance.sectionalGridFragment = scope.c(SectionsFragment.class);
        instance.stateMachine = scope.c(SidebarController.class);
        instance.sectionStore = scope.c(TileManager.class);
    }
}
