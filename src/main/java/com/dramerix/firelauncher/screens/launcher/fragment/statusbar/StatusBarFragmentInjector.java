/*
 * Member injector for StatusBarFragment that reads the LauncherActivity, and then the
 * BaseSettingDao stored as settingsStore, from the same scope.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.statusbar;

import com.dramerix.firelauncher.screens.launcher.LauncherActivity;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class StatusBarFragmentInjector implements MemberInjector<StatusBarFragment> {
    @Override public void inject(StatusBarFragment target, Scope scope) {
        target.launcherActivity = scope.getInstance(LauncherActivity.class);
        target.settingsStore = scope.getInstance(com.dramerix.firelauncher.room.dao.BaseSettingDao.class);
    }
}
