/*
 * Fills a LoadingFragment from one Toothpick scope with three separate getInstance calls, in this
 * order: the LauncherActivity, the TileManager stored as sectionStore, and the AppWidgetHost.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.loading;

import com.dramerix.firelauncher.screens.launcher.LauncherActivity;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LoadingFragmentInjector implements MemberInjector<LoadingFragment> {
    @Override public void inject(LoadingFragment target, Scope scope) {
        target.launcherActivity = scope.getInstance(LauncherActivity.class);
        target.sectionStore = scope.getInstance(com.dramerix.firelauncher.room.dao.TileManager.class);
        target.appWidgetHost = scope.getInstance(com.dramerix.firelauncher.widget.appwidget.AppWidgetHost.class);
    }
}
