/*
 * Assigns every @Inject field that WidgetMenuFragment declares, each from scope.getInstance:
 * AppWidgetHost, RxBus, PackageManager, the SectionsFragment grid, the SidebarController as
 * stateMachine, and the TileManager as sectionStore. Any @Inject field added to the fragment needs
 * a matching line here, or that lateinit field stays unset when this injector is used.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

import android.content.pm.PackageManager;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.rx.RxBus;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

public final class WidgetMenuFragmentInjector implements toothpick.MemberInjector {
    @Override
    public final void inject(Object o, toothpick.Scope scope) {
        WidgetMenuFragment instance = (WidgetMenuFragment) o;
        instance.appWidgetHost = scope.getInstance(AppWidgetHost.class);
        instance.rxBus = scope.getInstance(RxBus.class);
        instance.packageManager = scope.getInstance(PackageManager.class);
        instance.sectionalGridFragment = scope.getInstance(SectionsFragment.class);
        instance.stateMachine = scope.getInstance(SidebarController.class);
        instance.sectionStore = scope.getInstance(TileManager.class);
    }
}
