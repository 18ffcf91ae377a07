package com.dramerix.firelauncher.screens.channel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class StatusBarSettingsFragmentInjector implements MemberInjector {
  /**
   * Will inject all annotated dependencies.
   * @param instance
   *    The instance to be filled with instances from the given scope.
   * @param scope
   *    The scope from which the instances will be retrieved.
   */
  @Override
  public final void inject(Object instance, Scope scope) {
    // The raw MemberInjector accepts any object, so anything other than a
    // StatusBarSettingsFragment fails here with a ClassCastException.
    StatusBarSettingsFragment target = (StatusBarSettingsFragment) instance;
    target.settingsStore = scope.getInstance(com.dramerix.firelauncher.room.dao.BaseSettingDao.class);
  }
}
