package com.dramerix.firelauncher.screens.launcher;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LauncherActivityInjector implements MemberInjector<LauncherActivity> {
  /**
   * Will inject all annotated dependencies.
   * @param instance
   *    The instance to be filled with instances from the given scope.
   * @param scope
   *    The scope from which the instances will be retrieved.
   */
  @Override
  public final void inject(LauncherActivity target, Scope scope) {
    // This runs from Toothpick.inject in onCreate, so settingsStore cannot be used before that
    // call.
    target.settingsStore = scope.getInstance(com.dramerix.firelauncher.room.dao.BaseSettingDao.class);
  }
}
