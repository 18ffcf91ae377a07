package com.dramerix.firelauncher.screens.launcher.menu;

import com.dramerix.firelauncher.room.dao.TileManager;

/**
 * Only sectionStore is set, and the target must be a HiddenTilesScreen.
 */
public final class HiddenTilesScreenStub implements d.e {
  @Override public void a(Object target, d.f scope) {
    HiddenTilesScreen screen = (HiddenTilesScreen)target;
    screen.sectionStore = scope.c(TileManager.class);
  }
}
