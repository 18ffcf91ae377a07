/*
 * Fills a SectionsFragment from one Toothpick scope. SidebarController goes into stateMachine,
 * LauncherActivity into launcherActivity, TileManager into sectionStore, and BaseSettingDao into
 * tileStore. Each comes from its own getInstance call on that same scope, in this order.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.dock;

import com.dramerix.firelauncher.screens.launcher.LauncherActivity;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SectionsFragmentInjector implements MemberInjector<SectionsFragment> {
    @Override public void inject(SectionsFragment target, Scope scope) {
        target.stateMachine = scope.getInstance(SidebarController.class);
        target.launcherActivity = scope.getInstance(LauncherActivity.class);
        target.sectionStore = scope.getInstance(com.dramerix.firelauncher.room.dao.TileManager.class);
        target.tileStore = scope.getInstance(com.dramerix.firelauncher.room.dao.BaseSettingDao.class);
    }
}
