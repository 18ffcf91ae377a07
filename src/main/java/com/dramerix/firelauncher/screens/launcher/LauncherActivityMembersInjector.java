package com.dramerix.firelauncher.screens.launcher;

import d.e;
import d.f;

public final class LauncherActivityMembersInjector implements e {
  /**
   * Will inject all annotated dependencies.
   * @param instance
   *    The instance to be filled with instances from the given scope.
   * @param scope
   *    The scope from which the instances will be retrieved.
   */
  @Override
  public final void a(Object instance, f scope) {
    LauncherActivity target = (LauncherActivity) instance;
    target.settingsStore = scope.c(com.dramerix.firelauncher.room.dao.BaseSettingDao.class);
  }
}
