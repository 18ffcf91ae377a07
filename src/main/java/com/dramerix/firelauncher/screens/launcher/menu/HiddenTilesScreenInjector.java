/*
 * Gives a HiddenTilesScreen its one dependency, the scope's TileManager, stored in sectionStore
 * after the target is cast.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.dao.TileManager;

public final class HiddenTilesScreenInjector implements toothpick.MemberInjector {
  @Override public void inject(Object target, toothpick.Scope scope) {
    HiddenTilesScreen screen = (HiddenTilesScreen)target;
    screen.sectionStore = scope.getInstance(TileManager.class);
  }
}
